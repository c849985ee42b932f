/*
 * Supplies int resource ids as static final fields of a single holder class. The long run of
 * color_ fields carries fixed numbers, each equal to the hex in its own name and all beginning
 * 0x7f07. A few of them are blank finals filled in by the static block. The fields after that
 * block copy their values from the launcher R class's string and color entries. Callers only read
 * these fields, so there is no shared mutable state and no call order beyond normal class
 * initialisation.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

/**
 * Despite the class name, the fields after the static block hold string ids as well as a color id,
 * all taken from the launcher R class.
 */
public final class Colors {
    // @formatter:off
    public static final int color_7f070039 = 0x7f070039;
    /**
     * Blank final with no initialiser. Java's definite-assignment rule makes the static block
     * assign it exactly once, so deleting its line there, or assigning it a second time, fails to
     * compile.
     */
    public static final int color_7f07003a;
    public static final int color_7f07003b;
    public static final int color_7f07003c;
    public static final int color_7f07003d;
    /**
     * Because it is initialised inline with a constant, code that reads color_7f07003e gets
     * 0x7f07003e copied into its own class file at compile time. A change to this value only
     * reaches callers after they are recompiled.
     */
    public static final int color_7f07003e = 0x7f07003e;
    public static final int color_7f07003f;
    public static final int color_7f070040;
    public static final int color_7f070041;
    public static final int color_7f070042;
    public static final int color_7f070043;
    public static final int color_7f070044;
    public static final int color_7f070045;
    public static final int color_7f070046;
    /**
     * The values are neither sorted nor contiguous, so a field cannot be found by its position in
     * the list. Search by name or by value instead.
     */
    public static final int color_7f070049 = 0x7f070049;
    public static final int color_7f07004a = 0x7f07004a;
    public static final int color_7f07004b = 0x7f07004b;
    public static final int color_7f07004e = 0x7f07004e;
    public static final int color_7f07004f = 0x7f07004f;
    public static final int color_7f070050 = 0x7f070050;
    /**
     * 0x7f070023 sits between 0x7f070050 and 0x7f070051. Moving lines around changes no value,
     * because each inline constant depends only on its own initialiser.
     */
    public static final int color_7f070023 = 0x7f070023;
    public static final int color_7f070051;
    public static final int color_7f070054 = 0x7f070054;
    public static final int color_7f070055 = 0x7f070055;
    public static final int color_7f070056 = 0x7f070056;
    public static final int color_7f070057 = 0x7f070057;
    public static final int color_7f070058 = 0x7f070058;
    public static final int color_7f070059 = 0x7f070059;
    public static final int color_7f07005a = 0x7f07005a;
    public static final int color_7f07005b = 0x7f07005b;
    public static final int color_7f07005c = 0x7f07005c;
    public static final int color_7f07005d = 0x7f07005d;
    public static final int color_7f07005e = 0x7f07005e;
    public static final int color_7f07005f = 0x7f07005f;
    /**
     * Like the other blank finals, this one is read at run time from the initialised class. It
     * therefore cannot be a case label in a switch, unlike an inline neighbour such as
     * color_7f07005f.
     */
    public static final int color_7f070060;
    public static final int color_7f070063 = 0x7f070063;
    public static final int color_7f070064 = 0x7f070064;
    public static final int color_7f070067 = 0x7f070067;
    /**
     * From here through 0x7f07001e the values rise in steps of one, 0x7f070000, 0x7f070001 and so
     * on, while the rest of the class jumps around.
     */
    public static final int color_7f070000 = 0x7f070000;
    public static final int color_7f070001 = 0x7f070001;
    public static final int color_7f070002 = 0x7f070002;
    public static final int color_7f070003 = 0x7f070003;
    public static final int color_7f070004 = 0x7f070004;
    public static final int color_7f070005 = 0x7f070005;
    public static final int color_7f070006 = 0x7f070006;
    public static final int color_7f070007 = 0x7f070007;
    public static final int color_7f070008 = 0x7f070008;
    public static final int color_7f070009 = 0x7f070009;
    public static final int color_7f07000a = 0x7f07000a;
    public static final int color_7f07000b = 0x7f07000b;
    public static final int color_7f07000c = 0x7f07000c;
    public static final int color_7f07000d = 0x7f07000d;
    public static final int color_7f07000e = 0x7f07000e;
    public static final int color_7f07000f = 0x7f07000f;
    public static final int color_7f070010 = 0x7f070010;
    public static final int color_7f070011 = 0x7f070011;
    public static final int color_7f070012 = 0x7f070012;
    public static final int color_7f070013 = 0x7f070013;
    public static final int color_7f070014 = 0x7f070014;
    public static final int color_7f070015 = 0x7f070015;
    public static final int color_7f070016 = 0x7f070016;
    public static final int color_7f070017 = 0x7f070017;
    public static final int color_7f070018 = 0x7f070018;
    public static final int color_7f070019 = 0x7f070019;
    public static final int color_7f07001a = 0x7f07001a;
    public static final int color_7f07001b = 0x7f07001b;
    public static final int color_7f07001c = 0x7f07001c;
    public static final int color_7f07001d = 0x7f07001d;
    public static final int color_7f07001e = 0x7f07001e;
    /**
     * These values resume at 0x7f07006c, directly after 0x7f07001e. The order of declarations says
     * nothing about the order of the numbers.
     */
    public static final int color_7f07006c = 0x7f07006c;
    public static final int color_7f07006d = 0x7f07006d;
    public static final int color_7f07006e = 0x7f07006e;
    public static final int color_7f07006f = 0x7f07006f;
    public static final int color_7f070071 = 0x7f070071;
    public static final int color_7f070072 = 0x7f070072;
    public static final int color_7f070073 = 0x7f070073;
    public static final int color_7f070074 = 0x7f070074;
    public static final int color_7f070075 = 0x7f070075;
    public static final int color_7f070076 = 0x7f070076;
    public static final int color_7f070077;
    public static final int color_7f070078 = 0x7f070078;
    public static final int color_7f070079 = 0x7f070079;
    public static final int color_7f07007b = 0x7f07007b;
    public static final int color_7f070081 = 0x7f070081;
    public static final int color_7f070082 = 0x7f070082;
    public static final int color_7f070083 = 0x7f070083;
    public static final int color_7f070084 = 0x7f070084;
    public static final int color_7f070085 = 0x7f070085;
    public static final int color_7f070086 = 0x7f070086;
    public static final int color_7f070087 = 0x7f070087;
    public static final int color_7f070088 = 0x7f070088;
    /**
     * Blank final placed between inline constants. Its position in the list does not matter, since
     * it gets its value only when the static block runs.
     */
    public static final int color_7f07008a;
    public static final int color_7f07008b = 0x7f07008b;
    public static final int color_7f07008d = 0x7f07008d;
    public static final int color_7f07008e = 0x7f07008e;
    public static final int color_7f07008f = 0x7f07008f;
    public static final int color_7f070094 = 0x7f070094;
    /**
     * Reading any blank final, such as this one, from another class triggers initialisation of
     * Colors. That runs the static block and the R-based initialisers below it before the read
     * returns.
     */
    public static final int color_7f070029;
    public static final int color_7f070095 = 0x7f070095;
    public static final int color_7f070097 = 0x7f070097;
    public static final int color_7f070098 = 0x7f070098;
    public static final int color_7f070099 = 0x7f070099;
    public static final int color_7f07009a = 0x7f07009a;
    public static final int color_7f07009b = 0x7f07009b;
    public static final int color_7f07009e;
    public static final int color_7f0700a0 = 0x7f0700a0;
    public static final int color_7f0700a2;
    /**
     * Two blank finals in a row with unrelated values, 0x7f0700a2 and 0x7f07002b. Each gets its
     * own assignment in the static block.
     */
    public static final int color_7f07002b;
    public static final int color_7f0700a7 = 0x7f0700a7;
    public static final int color_7f0700aa = 0x7f0700aa;
    public static final int color_7f0700ab = 0x7f0700ab;
    public static final int color_7f0700ac = 0x7f0700ac;
    public static final int color_7f0700ad = 0x7f0700ad;
    public static final int color_7f0700b3 = 0x7f0700b3;
    public static final int color_7f0700b4 = 0x7f0700b4;
    public static final int color_7f0700b8 = 0x7f0700b8;
    public static final int color_7f0700bb = 0x7f0700bb;
    public static final int color_7f0700bc = 0x7f0700bc;
    public static final int color_7f0700bd = 0x7f0700bd;
    public static final int color_7f0700be = 0x7f0700be;
    public static final int color_7f0700bf = 0x7f0700bf;
    public static final int color_7f0700c0 = 0x7f0700c0;
    public static final int color_7f0700c2 = 0x7f0700c2;
    public static final int color_7f0700c3 = 0x7f0700c3;
    public static final int color_7f0700c4 = 0x7f0700c4;
    public static final int color_7f0700c5 = 0x7f0700c5;
    public static final int color_7f0700c6 = 0x7f0700c6;
    public static final int color_7f0700c7 = 0x7f0700c7;
    public static final int color_7f0700c8 = 0x7f0700c8;
    public static final int color_7f0700ca = 0x7f0700ca;
    /**
     * The values jump from 0x7f0700ca to 0x7f0700dd here. Any new color field must use its own hex
     * as its name to keep the name-equals-value rule used throughout the class.
     */
    public static final int color_7f0700dd = 0x7f0700dd;
    public static final int color_7f0700de = 0x7f0700de;
    public static final int color_7f0700df = 0x7f0700df;
    public static final int color_7f0700e1 = 0x7f0700e1;
    public static final int color_7f0700e3 = 0x7f0700e3;
    public static final int color_7f0700e4 = 0x7f0700e4;
    public static final int color_7f0700e7 = 0x7f0700e7;
    public static final int color_7f0700e8;
    public static final int color_7f0700e9 = 0x7f0700e9;
    public static final int color_7f0700eb = 0x7f0700eb;
    /**
     * Last inline constant. After it come the blank-final assignments, then the R-based fields.
     */
    public static final int color_7f0700ec = 0x7f0700ec;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        // Assignments follow the declaration order of the blank finals above. Their relative order
        // has no effect, because none of them reads another field.
        color_7f07003a = 0x7f07003a;
        color_7f07003b = 0x7f07003b;
        color_7f07003c = 0x7f07003c;
        color_7f07003d = 0x7f07003d;
        color_7f07003f = 0x7f07003f;
        color_7f070040 = 0x7f070040;
        color_7f070041 = 0x7f070041;
        color_7f070042 = 0x7f070042;
        color_7f070043 = 0x7f070043;
        color_7f070044 = 0x7f070044;
        color_7f070045 = 0x7f070045;
        color_7f070046 = 0x7f070046;
        color_7f070051 = 0x7f070051;
        color_7f070060 = 0x7f070060;
        color_7f070077 = 0x7f070077;
        color_7f07008a = 0x7f07008a;
        color_7f070029 = 0x7f070029;
        color_7f07009e = 0x7f07009e;
        color_7f0700a2 = 0x7f0700a2;
        color_7f07002b = 0x7f07002b;
        // The static block must cover every blank final declared above. The compiler rejects the
        // class if any is left unassigned.
        color_7f0700e8 = 0x7f0700e8;
    }
    /**
     * Fields from here on are initialised after the static block, in textual order, from the
     * launcher R class. Whether callers get them inlined depends on whether the R fields are
     * themselves constants.
     */
    public static final int errorMessage100 = R.string.error_message_100;
    /**
     * Each errorMessageN field takes R.string.error_message_N with the same N; for example,
     * errorMessage408 holds R.string.error_message_408. No code in this class turns a number into
     * a field.
     */
    public static final int errorMessage150 = R.string.error_message_150;
    public static final int errorMessage300 = R.string.error_message_300;
    public static final int errorMessage408 = R.string.error_message_408;
    public static final int errorMessage500 = R.string.error_message_500;
    public static final int errorMessage600 = R.string.error_message_600;
    public static final int errorMessage700 = R.string.error_message_700;
    public static final int errorMessage800 = R.string.error_message_800;
    public static final int errorMessage1100 = R.string.error_message_1100;
    public static final int errorMessage1200 = R.string.error_message_1200;
    public static final int errorMessage1300 = R.string.error_message_1300;
    public static final int errorMessage1400 = R.string.error_message_1400;
    public static final int errorMessage1500 = R.string.error_message_1500;
    /**
     * aT and bd take string ids from R.string entries like the fields around them, so they follow
     * R rather than a fixed number.
     */
    public static final int aT = R.string.network_connection_error;
    public static final int bd = R.string.store_load_error;
    /**
     * button_text is the only field after the static block that takes an R.color id; the others
     * all take R.string ids.
     */
    public static final int button_text = R.color.store_button_text;
    public static final int cancel = R.string.cancel;
    public static final int cancelButton = R.string.cancelButton;
    public static final int downloadButton = R.string.downloadButton;
    public static final int downloadConfirmMessage = R.string.downloadConfirmMessage;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int notice = R.string.notice;
    public static final int ok = R.string.ok;
    /**
     * updateCheckUrl holds only the resource id of the string. The caller has to resolve it
     * through Android resources to get the text.
     */
    public static final int updateCheckUrl = R.string.updateCheckUrl;
}
