/*
 * Holds view id resources as static final ints. The hard-coded values begin 0x7f0d and each equals
 * the hex in its field name. Many are blank finals that the static block fills at class
 * initialisation, which keeps them out of callers' compiled code. The fields after that block copy
 * ids from the launcher R class's id entries, with names that match the R entries.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

/**
 * Only static fields; code elsewhere reads the ids as Ids.name, and no instance state is involved.
 */
public final class Ids {
    // @formatter:off
    public static final int id_7f0d003c = 0x7f0d003c;
    public static final int id_7f0d003d = 0x7f0d003d;
    public static final int id_7f0d0042 = 0x7f0d0042;
    /**
     * Blank final. Its value 0x7f0d0075 comes from the static block, so a caller reads it at run
     * time and cannot use it as a switch case label.
     */
    public static final int id_7f0d0075;
    public static final int id_7f0d00cd = 0x7f0d00cd;
    public static final int id_7f0d00af;
    public static final int id_7f0d0043 = 0x7f0d0043;
    public static final int id_7f0d00c2 = 0x7f0d00c2;
    public static final int id_7f0d00cc = 0x7f0d00cc;
    public static final int id_7f0d003f = 0x7f0d003f;
    /**
     * The blank finals in the 0x7f0d00bc to 0x7f0d00c9 range are interleaved with inline constants
     * such as 0x7f0d00cc and 0x7f0d00cb. Whether a field is inline or blank does not follow its
     * value.
     */
    public static final int id_7f0d00c5;
    public static final int id_7f0d00c7;
    public static final int id_7f0d00c3;
    public static final int id_7f0d00bf;
    public static final int id_7f0d00b5;
    public static final int id_7f0d00be;
    public static final int id_7f0d00c0;
    /**
     * An inline constant: callers compiled against this class carry 0x7f0d00ac in their own code,
     * so changing it requires recompiling them.
     */
    public static final int id_7f0d00ac = 0x7f0d00ac;
    public static final int id_7f0d0044 = 0x7f0d0044;
    public static final int id_7f0d00c9;
    public static final int id_7f0d00cb = 0x7f0d00cb;
    public static final int id_7f0d003e = 0x7f0d003e;
    public static final int id_7f0d0077 = 0x7f0d0077;
    public static final int id_7f0d00ce = 0x7f0d00ce;
    public static final int id_7f0d00bc;
    public static final int id_7f0d00ca = 0x7f0d00ca;
    public static final int id_7f0d00c8;
    public static final int id_7f0d0091 = 0x7f0d0091;
    public static final int id_7f0d0092 = 0x7f0d0092;
    public static final int id_7f0d0040 = 0x7f0d0040;
    public static final int id_7f0d00bd;
    public static final int id_7f0d00ad;
    public static final int id_7f0d00c6;
    public static final int id_7f0d00c1;
    public static final int id_7f0d00ae;
    public static final int id_7f0d007d;
    public static final int id_7f0d007c = 0x7f0d007c;
    public static final int id_7f0d00c4;
    public static final int id_7f0d007b;
    public static final int id_7f0d007e;
    public static final int id_7f0d0041 = 0x7f0d0041;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        // Assigns each blank final exactly once, as Java's definite-assignment rule requires;
        // leaving any out is a compile error. Because none of these lines reads another field,
        // their order does not change any result.
        id_7f0d0075 = 0x7f0d0075;
        id_7f0d00af = 0x7f0d00af;
        id_7f0d00c5 = 0x7f0d00c5;
        id_7f0d00c7 = 0x7f0d00c7;
        id_7f0d00c3 = 0x7f0d00c3;
        id_7f0d00bf = 0x7f0d00bf;
        id_7f0d00b5 = 0x7f0d00b5;
        id_7f0d00be = 0x7f0d00be;
        id_7f0d00c0 = 0x7f0d00c0;
        id_7f0d00c9 = 0x7f0d00c9;
        id_7f0d00bc = 0x7f0d00bc;
        id_7f0d00c8 = 0x7f0d00c8;
        id_7f0d00bd = 0x7f0d00bd;
        id_7f0d00ad = 0x7f0d00ad;
        id_7f0d00c6 = 0x7f0d00c6;
        id_7f0d00c1 = 0x7f0d00c1;
        id_7f0d00ae = 0x7f0d00ae;
        id_7f0d007d = 0x7f0d007d;
        id_7f0d00c4 = 0x7f0d00c4;
        id_7f0d007b = 0x7f0d007b;
        // Last static assignment. The R-based fields below are initialised after it, in textual
        // order, when Ids is first used.
        id_7f0d007e = 0x7f0d007e;
    }
    /**
     * Each field from here takes the id of the R.id entry with the same name; for example,
     * title_text holds R.id.title_text. These values follow R, not this file.
     */
    public static final int title_text = R.id.title_text;
    public static final int author_text = R.id.author_text;
    public static final int description_text = R.id.description_text;
    public static final int name_text = R.id.name_text;
    public static final int updated_text = R.id.updated_text;
    public static final int epub3_badge = R.id.epub3_badge;
    public static final int audio_badge = R.id.audio_badge;
    public static final int video_badge = R.id.video_badge;
    public static final int size_text = R.id.size_text;
    /**
     * size_row, credit_row and isbn_row each sit next to a matching _text field, and both fields
     * of a pair take distinct R.id entries.
     */
    public static final int size_row = R.id.size_row;
    public static final int credit_text = R.id.credit_text;
    public static final int credit_row = R.id.credit_row;
    public static final int isbn_text = R.id.isbn_text;
    public static final int isbn_row = R.id.isbn_row;
    /**
     * thumbnail_image and the following fields continue the same one-to-one naming with R.id.
     */
    public static final int thumbnail_image = R.id.thumbnail_image;
    public static final int detail_scroll = R.id.detail_scroll;
    public static final int screenshot_section = R.id.screenshot_section;
    public static final int screenshot_gallery = R.id.screenshot_gallery;
    public static final int action_button = R.id.action_button;
    public static final int price_text = R.id.price_text;
    /**
     * Last R-based field, which gives the id of R.id.product_list.
     */
    public static final int product_list = R.id.product_list;
}
