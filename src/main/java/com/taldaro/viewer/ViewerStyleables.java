/*
 * Pairs int arrays of attribute ids with int constants that index into them, all fixed literals. A
 * constant such as styleable_010100e0_7f01001d holds the position of id 0x7f01001d in the array
 * styleable_010100e0: 0x7f01001d = 2130771997 is entry 3. The entries in each array ascend, and
 * the index constants depend on that order, so reordering an array means renumbering its indices.
 */
package com.taldaro.viewer;

public final class ViewerStyleables {
    /**
     * Index 0 into styleable_7f010029, declared before the one-element array it refers to.
     */
    public static final int styleable_7f010029_7f010029 = 0;
    public static final int[] styleable_01010107 = {16843015};
    public static final int[] styleable_010100e0 = {16842976, 16843049, 16843685, 2130771997};
    public static final int[] styleable_7f01001e = {2130771998, 2130771999, 2130772000};
    public static final int[] styleable_7f010021 = {2130772001};
    public static final int[] styleable_7f010022 = {2130772002, 2130772003};
    public static final int[] styleable_7f010024 = {2130772004, 2130772005};
    public static final int[] styleable_7f010026 = {2130772006, 2130772007, 2130772008};
    public static final int[] styleable_01010106 = {16843014};
    public static final int[] styleable_7f010029 = {2130772009};
    public static final int styleable_010100e0_01010129 = 1;
    public static final int styleable_010100e0_010100e0 = 0;
    public static final int styleable_010100e0_010103a5 = 2;
    public static final int styleable_010100e0_7f01001d = 3;
    public static final int styleable_01010107_01010107 = 0;
    public static final int styleable_7f01001e_7f010020 = 2;
    public static final int styleable_7f01001e_7f01001f = 1;
    public static final int styleable_7f01001e_7f01001e = 0;
    public static final int styleable_7f010021_7f010021 = 0;
    public static final int styleable_7f010022_7f010022 = 0;
    public static final int styleable_7f010022_7f010023 = 1;
    public static final int styleable_7f010024_7f010025 = 1;
    public static final int styleable_7f010024_7f010024 = 0;
    public static final int styleable_7f010026_7f010026 = 0;
    public static final int styleable_7f010026_7f010027 = 1;
    public static final int styleable_7f010026_7f010028 = 2;
    public static final int styleable_01010106_01010106 = 0;
}
