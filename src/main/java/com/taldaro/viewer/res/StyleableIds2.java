/*
 * Pairs attribute-ID arrays with index constants: each int array lists attribute identifiers, and
 * each companion int gives the position of one identifier inside the array named by its prefix.
 * For example, styleable_010100e0_010103a5 is 2 because 0x010103a5 is the third element of
 * styleable_010100e0.
 */
package com.taldaro.viewer.res;

public final class StyleableIds2 {
    public static final int[] styleable_01010107 = { 0x01010107 };
    public static final int styleable_01010107_01010107 = 0;
    /**
     * The index constants below are not declared in array order; reordering or inserting into an
     * array requires updating every matching index, or a lookup by index will read a different
     * attribute.
     */
    public static final int[] styleable_010100e0 = { 0x010100e0, 0x01010129, 0x010103a5, 0x7f01001d };
    public static final int styleable_010100e0_01010129 = 1;
    public static final int styleable_010100e0_010100e0 = 0;
    public static final int styleable_010100e0_010103a5 = 2;
    public static final int styleable_010100e0_7f01001d = 3;
    public static final int[] styleable_7f01001e = { 0x7f01001e, 0x7f01001f, 0x7f010020 };
    public static final int styleable_7f01001e_7f010020 = 2;
    public static final int styleable_7f01001e_7f01001f = 1;
    public static final int styleable_7f01001e_7f01001e = 0;
    public static final int[] styleable_7f010021 = { 0x7f010021 };
    public static final int styleable_7f010021_7f010021 = 0;
    /**
     * Single-element arrays like the ones above have only index 0; two-element arrays such as this
     * one use indices 0 and 1.
     */
    public static final int[] styleable_7f010022 = { 0x7f010022, 0x7f010023 };
    public static final int styleable_7f010022_7f010022 = 0;
    public static final int styleable_7f010022_7f010023 = 1;
    public static final int[] styleable_7f010024 = { 0x7f010024, 0x7f010025 };
    public static final int styleable_7f010024_7f010025 = 1;
    public static final int styleable_7f010024_7f010024 = 0;
    public static final int[] styleable_7f010026 = { 0x7f010026, 0x7f010027, 0x7f010028 };
    public static final int styleable_7f010026_7f010026 = 0;
    public static final int styleable_7f010026_7f010027 = 1;
    public static final int styleable_7f010026_7f010028 = 2;
    public static final int[] styleable_01010106 = { 0x01010106 };
    public static final int styleable_01010106_01010106 = 0;
    public static final int[] styleable_7f010029 = { 0x7f010029 };
    public static final int styleable_7f010029_7f010029 = 0;
}
