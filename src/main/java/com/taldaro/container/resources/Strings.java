/*
 * Holds string resource ids. The hard-coded values begin 0x7f0c and equal the hex in each field
 * name. Two are blank finals filled by the static block, and the last two fields copy ids from the
 * launcher R class.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

public final class Strings {
    // @formatter:off
    public static final int string_7f0c0001 = 0x7f0c0001;
    /**
     * 0x7f0c003f is declared between 0x7f0c0001 and 0x7f0c0005. The values 0x7f0c0040 to
     * 0x7f0c0042 are likewise placed among the lower values, so the list is not sorted.
     */
    public static final int string_7f0c003f = 0x7f0c003f;
    public static final int string_7f0c0005 = 0x7f0c0005;
    public static final int string_7f0c0006 = 0x7f0c0006;
    public static final int string_7f0c0007 = 0x7f0c0007;
    public static final int string_7f0c0008 = 0x7f0c0008;
    public static final int string_7f0c0040 = 0x7f0c0040;
    public static final int string_7f0c0009 = 0x7f0c0009;
    public static final int string_7f0c000a = 0x7f0c000a;
    public static final int string_7f0c000b = 0x7f0c000b;
    public static final int string_7f0c000c = 0x7f0c000c;
    public static final int string_7f0c0041 = 0x7f0c0041;
    public static final int string_7f0c000d = 0x7f0c000d;
    public static final int string_7f0c000e = 0x7f0c000e;
    public static final int string_7f0c000f = 0x7f0c000f;
    public static final int string_7f0c0010 = 0x7f0c0010;
    public static final int string_7f0c0042 = 0x7f0c0042;
    public static final int string_7f0c0011 = 0x7f0c0011;
    public static final int string_7f0c0012 = 0x7f0c0012;
    public static final int string_7f0c0013 = 0x7f0c0013;
    public static final int string_7f0c0014 = 0x7f0c0014;
    public static final int string_7f0c001a = 0x7f0c001a;
    public static final int string_7f0c001b = 0x7f0c001b;
    public static final int string_7f0c001c = 0x7f0c001c;
    public static final int string_7f0c001d = 0x7f0c001d;
    public static final int string_7f0c001e = 0x7f0c001e;
    public static final int string_7f0c001f = 0x7f0c001f;
    public static final int string_7f0c0022 = 0x7f0c0022;
    /**
     * Blank final assigned in the static block. A read from another class triggers Strings'
     * initialisation, and the value cannot be a switch case label.
     */
    public static final int string_7f0c0037;
    public static final int string_7f0c0044 = 0x7f0c0044;
    public static final int string_7f0c0045 = 0x7f0c0045;
    public static final int string_7f0c003b = 0x7f0c003b;
    public static final int string_7f0c003c;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        string_7f0c0037 = 0x7f0c0037;
        string_7f0c003c = 0x7f0c003c;
    }
    /**
     * Initialised from R.string after the static block. The value follows R, not a number fixed in
     * this file.
     */
    public static final int billing_not_ready = R.string.billing_not_ready;
    /**
     * C takes an id from R.color, not R.string, even though it is declared in Strings.
     */
    public static final int C = R.color.store_grid_background;
}
