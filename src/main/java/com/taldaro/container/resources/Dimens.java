/*
 * Holds dimension resource ids for the launcher. Fixed values begin 0x7f08 and match the hex in
 * each field name, a few blank finals get their values in the static block, and the last fields
 * copy ids from the launcher R class's dimen entries.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

public final class Dimens {
    // @formatter:off
    public static final int dimen_7f080087 = 0x7f080087;
    public static final int dimen_7f080088 = 0x7f080088;
    public static final int dimen_7f08008b = 0x7f08008b;
    /**
     * Blank final. Its value is set only by the static block, so it is read from the initialised
     * class at run time rather than copied into callers at compile time, and it cannot serve as a
     * switch case label.
     */
    public static final int dimen_7f08008f;
    public static final int dimen_7f080091;
    public static final int dimen_7f080094 = 0x7f080094;
    public static final int dimen_7f08001f = 0x7f08001f;
    public static final int dimen_7f080095 = 0x7f080095;
    public static final int dimen_7f080023 = 0x7f080023;
    public static final int dimen_7f080096 = 0x7f080096;
    public static final int dimen_7f080097 = 0x7f080097;
    public static final int dimen_7f080098 = 0x7f080098;
    public static final int dimen_7f080099 = 0x7f080099;
    public static final int dimen_7f08002b = 0x7f08002b;
    public static final int dimen_7f080002 = 0x7f080002;
    public static final int dimen_7f080032 = 0x7f080032;
    public static final int dimen_7f080033 = 0x7f080033;
    public static final int dimen_7f0800a3 = 0x7f0800a3;
    public static final int dimen_7f0800a4;
    public static final int dimen_7f080065;
    public static final int dimen_7f080066;
    public static final int dimen_7f080003 = 0x7f080003;
    public static final int dimen_7f080004 = 0x7f080004;
    public static final int dimen_7f0800a7 = 0x7f0800a7;
    public static final int dimen_7f08007e = 0x7f08007e;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        dimen_7f08008f = 0x7f08008f;
        dimen_7f080091 = 0x7f080091;
        dimen_7f0800a4 = 0x7f0800a4;
        dimen_7f080065 = 0x7f080065;
        dimen_7f080066 = 0x7f080066;
    }
    /**
     * Initialised after the static block, in textual order, from R.dimen. These hold resource ids,
     * not sizes; a caller must resolve them through Android resources to obtain a pixel value.
     */
    public static final int s = R.dimen.store_grid_cell_width;
    public static final int screenshot_width = R.dimen.screenshot_width;
    public static final int screenshot_height = R.dimen.screenshot_height;
    public static final int rowHeight = R.dimen.rowHeight;
    public static final int rowSpacing = R.dimen.rowSpacing;
}
