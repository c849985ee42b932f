/*
 * Holds style resource ids as inline constants, each equal to the hex in its field name and all
 * beginning 0x7f09. There is no static block, so every value here is a compile-time constant that
 * callers copy into their own compiled code. A changed value reaches them only after they are
 * recompiled. Because these are constants, any of them can serve as a switch case label.
 */
package com.taldaro.container.resources;

/**
 * Only static constants; the class carries no state and needs no initialisation step before a read
 * returns a value.
 */
public final class Styles {
    // @formatter:off
    public static final int style_7f090045 = 0x7f090045;
    public static final int style_7f090046 = 0x7f090046;
    /**
     * 0x7f090025 is declared between 0x7f090046 and 0x7f090047, so the list is not sorted by
     * value.
     */
    public static final int style_7f090025 = 0x7f090025;
    public static final int style_7f090047 = 0x7f090047;
    public static final int style_7f090048 = 0x7f090048;
    public static final int style_7f090049 = 0x7f090049;
    public static final int style_7f09004a = 0x7f09004a;
    public static final int style_7f09004b = 0x7f09004b;
    /**
     * The values drop back here, with 0x7f090026 following 0x7f09004b. Searching by value means
     * scanning the whole list.
     */
    public static final int style_7f090026 = 0x7f090026;
    public static final int style_7f09002e = 0x7f09002e;
    public static final int style_7f09002f = 0x7f09002f;
    public static final int style_7f09005d = 0x7f09005d;
    public static final int style_7f09005e = 0x7f09005e;
    public static final int style_7f09005f = 0x7f09005f;
    public static final int style_7f090060 = 0x7f090060;
    public static final int style_7f090062 = 0x7f090062;
    public static final int style_7f090063 = 0x7f090063;
    public static final int style_7f090064 = 0x7f090064;
    public static final int style_7f090065 = 0x7f090065;
    public static final int style_7f090068 = 0x7f090068;
    public static final int style_7f09006c = 0x7f09006c;
    public static final int style_7f090070 = 0x7f090070;
    public static final int style_7f090071 = 0x7f090071;
    public static final int style_7f090072 = 0x7f090072;
    /**
     * 0x7f09001c is the lowest value in the class, yet it is declared among the 0x7f09007x and
     * 0x7f09009x values.
     */
    public static final int style_7f09001c = 0x7f09001c;
    public static final int style_7f090097 = 0x7f090097;
    public static final int style_7f090098 = 0x7f090098;
    public static final int style_7f090099 = 0x7f090099;
    public static final int style_7f09009a = 0x7f09009a;
    /**
     * 0x7f09002c breaks the otherwise consecutive run from 0x7f090097 to 0x7f0900a3.
     */
    public static final int style_7f09002c = 0x7f09002c;
    public static final int style_7f09009b = 0x7f09009b;
    public static final int style_7f09009c = 0x7f09009c;
    public static final int style_7f09009d = 0x7f09009d;
    public static final int style_7f09009e = 0x7f09009e;
    public static final int style_7f09009f = 0x7f09009f;
    public static final int style_7f0900a0 = 0x7f0900a0;
    public static final int style_7f0900a1 = 0x7f0900a1;
    public static final int style_7f0900a2 = 0x7f0900a2;
    public static final int style_7f0900a3 = 0x7f0900a3;
    /**
     * From here through 0x7f090038 the values rise by one on each line.
     */
    public static final int style_7f090030 = 0x7f090030;
    public static final int style_7f090031 = 0x7f090031;
    public static final int style_7f090032 = 0x7f090032;
    public static final int style_7f090033 = 0x7f090033;
    public static final int style_7f090034 = 0x7f090034;
    public static final int style_7f090035 = 0x7f090035;
    public static final int style_7f090036 = 0x7f090036;
    public static final int style_7f090037 = 0x7f090037;
    /**
     * Last field. Any new style should use its own hex as its name, following the rest of the
     * class.
     */
    public static final int style_7f090038 = 0x7f090038;
    // @formatter:on
}
