/*
 * Pairs attribute arrays with index constants. Each XStyleable_hex field gives the position of
 * that hex value inside the array named XStyleable. Every array lists its values in ascending
 * order, and the indices follow that order.
 */
package com.taldaro.container.resources;

public final class Styleables {
    // @formatter:off
    // Indices into the attribute arrays below
    public static final int     ActionBarStyleable_01010107 = 0;
    /**
     * ViewStyleable_01010129 is 1 because ViewStyleable[1] is 0x01010129. The index constants are
     * not declared in array order, so check the array when editing one.
     */
    public static final int     ViewStyleable_01010129 = 1;
    public static final int     ViewStyleable_010100e0 = 0;
    public static final int     ViewStyleable_010103a5 = 2;
    public static final int     ViewStyleable_7f01001d = 3;
    public static final int     SpinnerStyleable_7f010020 = 2;
    public static final int     SpinnerStyleable_7f01001f = 1;
    public static final int     SpinnerStyleable_7f01001e = 0;
    public static final int     ToolbarStyleable_7f010021 = 0;
    public static final int     SwitchStyleable_7f010022 = 0;
    public static final int     SwitchStyleable_7f010023 = 1;
    public static final int     ThemeStyleable_7f010026 = 0;
    public static final int     ThemeStyleable_7f010027 = 1;
    public static final int     ThemeStyleable_7f010028 = 2;
    public static final int     MenuStyleable_01010106 = 0;
    public static final int     ViewStubStyleable_7f010029 = 0;

    public static final int[] ActionBarStyleable = { 0x01010107 };

    /**
     * Adding a value in the middle of an array shifts every later entry, so the index constants
     * for those entries must change too.
     */
    public static final int[] ViewStyleable = { 0x010100e0, 0x01010129, 0x010103a5, 0x7f01001d };

    public static final int[] SpinnerStyleable = { 0x7f01001e, 0x7f01001f, 0x7f010020 };

    public static final int[] ToolbarStyleable = { 0x7f010021 };

    public static final int[] SwitchStyleable = { 0x7f010022, 0x7f010023 };

    public static final int[] ThemeStyleable = { 0x7f010026, 0x7f010027, 0x7f010028 };

    public static final int[] MenuStyleable = { 0x01010106 };

    public static final int[] ViewStubStyleable = { 0x7f010029 };
    // @formatter:on
}
