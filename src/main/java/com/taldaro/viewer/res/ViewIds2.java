package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Lists integer view identifiers as literal hex constants, each named after its own value, plus
 * one field copied from the generated R class.
 */
public final class ViewIds2 {
    /**
     * These values are fixed numbers in the source, so they stay the same even if the identifiers
     * in the generated R class are renumbered.
     */
    public static final int view_7f090030 = 0x7f090030;
    public static final int view_7f090031 = 0x7f090031;
    public static final int view_7f090032 = 0x7f090032;
    public static final int view_7f090033 = 0x7f090033;
    public static final int view_7f090034 = 0x7f090034;
    public static final int view_7f090035 = 0x7f090035;
    public static final int view_7f090036 = 0x7f090036;
    public static final int view_7f090037 = 0x7f090037;
    public static final int view_7f090038 = 0x7f090038;
    /**
     * The values jump from 7f090038 to 7f0900a5 and later drop back down, so declaration order
     * does not follow numeric order; search by name.
     */
    public static final int view_7f0900a5 = 0x7f0900a5;
    public static final int view_7f0900a6 = 0x7f0900a6;
    public static final int view_7f0900a9 = 0x7f0900a9;
    public static final int view_7f090024 = 0x7f090024;
    public static final int view_7f090040 = 0x7f090040;
    public static final int view_7f09002e = 0x7f09002e;
    public static final int view_7f09002f = 0x7f09002f;
    public static final int view_7f09005d = 0x7f09005d;
    public static final int view_7f09005f = 0x7f09005f;
    public static final int view_7f090060 = 0x7f090060;
    public static final int view_7f090062 = 0x7f090062;
    public static final int view_7f090063 = 0x7f090063;
    public static final int view_7f090064 = 0x7f090064;
    public static final int view_7f090065 = 0x7f090065;
    public static final int view_7f090068 = 0x7f090068;
    public static final int view_7f09006c = 0x7f09006c;
    public static final int view_7f090070 = 0x7f090070;
    public static final int view_7f090071 = 0x7f090071;
    public static final int view_7f090072 = 0x7f090072;
    public static final int view_7f090073 = 0x7f090073;
    public static final int view_7f090083 = 0x7f090083;
    public static final int view_7f090088 = 0x7f090088;
    public static final int view_7f090089 = 0x7f090089;
    public static final int view_7f09008c = 0x7f09008c;
    public static final int view_7f09008d = 0x7f09008d;
    public static final int view_7f09008e = 0x7f09008e;
    public static final int view_7f09008f = 0x7f09008f;
    public static final int view_7f090090 = 0x7f090090;
    public static final int view_7f090094 = 0x7f090094;
    /**
     * Although the other fields here are view identifiers, this one takes
     * R.style.supplement_dialog, a style resource, and it is the only value in this class read
     * from R.
     */
    public static final int supplement_dialog = R.style.supplement_dialog;
}
