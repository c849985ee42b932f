/*
 * Holds drawable resource ids as static final ints. The hard-coded values all begin 0x7f02 and
 * equal the hex in their field names. Most are inline constants, which callers copy in at compile
 * time. Five are blank finals that the static block fills when the class initialises. The fields
 * after that block take ids from the launcher R class's drawable entries, so their values follow R
 * rather than this file.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

/**
 * Has only static members, so callers read Drawables.name and never create an instance.
 */
public final class Drawables {
    // @formatter:off
    public static final int drawable_7f02000f = 0x7f02000f;
    public static final int drawable_7f020010 = 0x7f020010;
    /**
     * 0x7f02025a is declared between 0x7f020010 and 0x7f020016. The values from 0x7f02025a to
     * 0x7f02026b are spread through the list in rising order among themselves, interleaved with
     * lower values.
     */
    public static final int drawable_7f02025a = 0x7f02025a;
    public static final int drawable_7f020016 = 0x7f020016;
    public static final int drawable_7f02025b = 0x7f02025b;
    public static final int drawable_7f02025c = 0x7f02025c;
    /**
     * From here through 0x7f020045 the values rise by one on each line, 0x7f02001c, 0x7f02001d and
     * so on. A new field in this run should keep the name-equals-value form.
     */
    public static final int drawable_7f02001c = 0x7f02001c;
    public static final int drawable_7f02001d = 0x7f02001d;
    public static final int drawable_7f02001e = 0x7f02001e;
    public static final int drawable_7f02001f = 0x7f02001f;
    public static final int drawable_7f020020 = 0x7f020020;
    public static final int drawable_7f020021 = 0x7f020021;
    public static final int drawable_7f020022 = 0x7f020022;
    public static final int drawable_7f020023 = 0x7f020023;
    public static final int drawable_7f020024 = 0x7f020024;
    public static final int drawable_7f020025 = 0x7f020025;
    public static final int drawable_7f020026 = 0x7f020026;
    public static final int drawable_7f020027 = 0x7f020027;
    public static final int drawable_7f020028 = 0x7f020028;
    public static final int drawable_7f020029 = 0x7f020029;
    public static final int drawable_7f02002a = 0x7f02002a;
    public static final int drawable_7f02002b = 0x7f02002b;
    public static final int drawable_7f02002c = 0x7f02002c;
    public static final int drawable_7f02002d = 0x7f02002d;
    public static final int drawable_7f02002e = 0x7f02002e;
    public static final int drawable_7f02002f = 0x7f02002f;
    public static final int drawable_7f020030 = 0x7f020030;
    public static final int drawable_7f020031 = 0x7f020031;
    public static final int drawable_7f020032 = 0x7f020032;
    public static final int drawable_7f020033 = 0x7f020033;
    public static final int drawable_7f020034 = 0x7f020034;
    public static final int drawable_7f020035 = 0x7f020035;
    public static final int drawable_7f020036 = 0x7f020036;
    public static final int drawable_7f020037 = 0x7f020037;
    public static final int drawable_7f020038 = 0x7f020038;
    public static final int drawable_7f020039 = 0x7f020039;
    public static final int drawable_7f02003a = 0x7f02003a;
    public static final int drawable_7f02003b = 0x7f02003b;
    public static final int drawable_7f02003c = 0x7f02003c;
    public static final int drawable_7f02003d = 0x7f02003d;
    public static final int drawable_7f02003e = 0x7f02003e;
    public static final int drawable_7f02003f = 0x7f02003f;
    public static final int drawable_7f020040 = 0x7f020040;
    public static final int drawable_7f020041 = 0x7f020041;
    public static final int drawable_7f020042 = 0x7f020042;
    public static final int drawable_7f020043 = 0x7f020043;
    public static final int drawable_7f020044 = 0x7f020044;
    public static final int drawable_7f020045 = 0x7f020045;
    /**
     * Here the run continues at 0x7f020047 after 0x7f020045. Values in this class are not
     * guaranteed to be consecutive.
     */
    public static final int drawable_7f020047 = 0x7f020047;
    public static final int drawable_7f020048 = 0x7f020048;
    public static final int drawable_7f020049 = 0x7f020049;
    /**
     * First of the blank finals. Java's definite-assignment rule requires the static block to
     * assign it exactly once; dropping or duplicating that assignment is a compile error.
     */
    public static final int drawable_7f02004d;
    public static final int drawable_7f02004e = 0x7f02004e;
    public static final int drawable_7f02004f = 0x7f02004f;
    /**
     * Another blank final, assigned in the static block to 0x7f020050. Unlike its inline
     * neighbours, it is not a constant expression, so it cannot be a switch case label.
     */
    public static final int drawable_7f020050;
    public static final int drawable_7f020051 = 0x7f020051;
    public static final int drawable_7f020052 = 0x7f020052;
    /**
     * Blank final whose read from another class triggers initialisation of Drawables, which runs
     * the static block and the R-based initialisers before the value is returned.
     */
    public static final int drawable_7f020053;
    /**
     * A run of consecutive values from 0x7f020057 to 0x7f020063 begins here.
     */
    public static final int drawable_7f020057 = 0x7f020057;
    public static final int drawable_7f020058 = 0x7f020058;
    public static final int drawable_7f020059 = 0x7f020059;
    public static final int drawable_7f02005a = 0x7f02005a;
    public static final int drawable_7f02005b = 0x7f02005b;
    public static final int drawable_7f02005c = 0x7f02005c;
    public static final int drawable_7f02005d = 0x7f02005d;
    public static final int drawable_7f02005e = 0x7f02005e;
    public static final int drawable_7f02005f = 0x7f02005f;
    public static final int drawable_7f020060 = 0x7f020060;
    public static final int drawable_7f020061 = 0x7f020061;
    public static final int drawable_7f020062 = 0x7f020062;
    public static final int drawable_7f020063 = 0x7f020063;
    /**
     * Blank final assigned 0x7f020069 in the static block. It sits just before the inline constant
     * 0x7f02006a.
     */
    public static final int drawable_7f020069;
    public static final int drawable_7f02006a = 0x7f02006a;
    public static final int drawable_7f02006d = 0x7f02006d;
    public static final int drawable_7f02006e = 0x7f02006e;
    /**
     * Four consecutive high values, 0x7f02025e through 0x7f020261, placed between 0x7f02006e and
     * 0x7f020099.
     */
    public static final int drawable_7f02025e = 0x7f02025e;
    public static final int drawable_7f02025f = 0x7f02025f;
    public static final int drawable_7f020260 = 0x7f020260;
    public static final int drawable_7f020261 = 0x7f020261;
    /**
     * Consecutive values from 0x7f020099 through 0x7f0200a7 start here.
     */
    public static final int drawable_7f020099 = 0x7f020099;
    public static final int drawable_7f02009a = 0x7f02009a;
    public static final int drawable_7f02009b = 0x7f02009b;
    public static final int drawable_7f02009c = 0x7f02009c;
    public static final int drawable_7f02009d = 0x7f02009d;
    public static final int drawable_7f02009e = 0x7f02009e;
    public static final int drawable_7f02009f = 0x7f02009f;
    public static final int drawable_7f0200a0 = 0x7f0200a0;
    public static final int drawable_7f0200a1 = 0x7f0200a1;
    public static final int drawable_7f0200a2 = 0x7f0200a2;
    public static final int drawable_7f0200a3 = 0x7f0200a3;
    public static final int drawable_7f0200a4 = 0x7f0200a4;
    public static final int drawable_7f0200a5 = 0x7f0200a5;
    public static final int drawable_7f0200a6 = 0x7f0200a6;
    public static final int drawable_7f0200a7 = 0x7f0200a7;
    /**
     * From here the list alternates between values in the 0x7f0201xx range and the scattered
     * 0x7f0202xx values, for example 0x7f020112, then 0x7f020262, then 0x7f02015b.
     */
    public static final int drawable_7f020112 = 0x7f020112;
    public static final int drawable_7f020262 = 0x7f020262;
    public static final int drawable_7f02015b = 0x7f02015b;
    public static final int drawable_7f02015c = 0x7f02015c;
    public static final int drawable_7f020263 = 0x7f020263;
    public static final int drawable_7f020174 = 0x7f020174;
    public static final int drawable_7f020175 = 0x7f020175;
    public static final int drawable_7f020176 = 0x7f020176;
    public static final int drawable_7f020264 = 0x7f020264;
    public static final int drawable_7f020265 = 0x7f020265;
    public static final int drawable_7f02017a = 0x7f02017a;
    public static final int drawable_7f02017b = 0x7f02017b;
    public static final int drawable_7f02017c = 0x7f02017c;
    public static final int drawable_7f02017d = 0x7f02017d;
    public static final int drawable_7f02017e = 0x7f02017e;
    public static final int drawable_7f02017f = 0x7f02017f;
    /**
     * Run from 0x7f02019e to 0x7f0201ab. There is no field with value 0x7f0201a7; 0x7f0201a6 is
     * followed directly by 0x7f0201a8.
     */
    public static final int drawable_7f02019e = 0x7f02019e;
    public static final int drawable_7f02019f = 0x7f02019f;
    public static final int drawable_7f0201a0 = 0x7f0201a0;
    /**
     * The one blank final in this run. Its value, 0x7f0201a1, is set in the static block, so the
     * value here is not inlined into callers.
     */
    public static final int drawable_7f0201a1;
    public static final int drawable_7f0201a2 = 0x7f0201a2;
    public static final int drawable_7f0201a3 = 0x7f0201a3;
    public static final int drawable_7f0201a4 = 0x7f0201a4;
    public static final int drawable_7f0201a5 = 0x7f0201a5;
    public static final int drawable_7f0201a6 = 0x7f0201a6;
    public static final int drawable_7f0201a8 = 0x7f0201a8;
    public static final int drawable_7f0201a9 = 0x7f0201a9;
    public static final int drawable_7f0201aa = 0x7f0201aa;
    public static final int drawable_7f0201ab = 0x7f0201ab;
    /**
     * The last three of the high 0x7f02026x values, listed in rising order.
     */
    public static final int drawable_7f020269 = 0x7f020269;
    public static final int drawable_7f02026a = 0x7f02026a;
    public static final int drawable_7f02026b = 0x7f02026b;
    /**
     * Consecutive values from 0x7f020230 through 0x7f020237.
     */
    public static final int drawable_7f020230 = 0x7f020230;
    public static final int drawable_7f020231 = 0x7f020231;
    public static final int drawable_7f020232 = 0x7f020232;
    public static final int drawable_7f020233 = 0x7f020233;
    public static final int drawable_7f020234 = 0x7f020234;
    public static final int drawable_7f020235 = 0x7f020235;
    public static final int drawable_7f020236 = 0x7f020236;
    public static final int drawable_7f020237 = 0x7f020237;
    /**
     * These final values, 0x7f020252 to 0x7f020259, are lower than the 0x7f02025a and later values
     * declared earlier in the list.
     */
    public static final int drawable_7f020252 = 0x7f020252;
    public static final int drawable_7f020253 = 0x7f020253;
    public static final int drawable_7f020255 = 0x7f020255;
    public static final int drawable_7f020256 = 0x7f020256;
    public static final int drawable_7f020258 = 0x7f020258;
    public static final int drawable_7f020259 = 0x7f020259;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        // Sets each blank final to the hex in its own name. The assignments run when the class
        // initialises, before the R-based fields below.
        drawable_7f02004d = 0x7f02004d;
        drawable_7f020050 = 0x7f020050;
        drawable_7f020053 = 0x7f020053;
        drawable_7f020069 = 0x7f020069;
        drawable_7f0201a1 = 0x7f0201a1;
    }
    /**
     * Initialised from R.drawable after the static block, in textual order. Whether callers inline
     * these depends on whether the R fields are compile-time constants.
     */
    public static final int dialog_background = R.drawable.dialog_background;
    public static final int screenshot_placeholder = R.drawable.screenshot_placeholder;
    public static final int button_downloaded = R.drawable.button_downloaded;
    public static final int button_purchase = R.drawable.button_purchase;
    public static final int button_referral = R.drawable.button_referral;
    /**
     * defaultCover takes R.drawable.default_cover, so the field name here and the R entry name
     * differ.
     */
    public static final int defaultCover = R.drawable.default_cover;
}
