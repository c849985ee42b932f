/*
 * Holds 42 int constants that together cover every value from 0x7f010000 to 0x7f010029 exactly
 * once, each named after its own hex value. Unlike AttrRes and LayoutRes, the declaration order is
 * scrambled. It opens with 0x7f010005 to 0x7f01000a, jumps between higher and lower entries, and
 * ends with 0x7f010002 to 0x7f010004, so position in the file says nothing about a value. All
 * share the upper bits 0x7f01. As static final ints they are inlined into users at compile time.
 */
package com.taldaro.resources;

public final class StyleableRes {

    public static final int STYLEABLE_7F010005 = 0x7f010005;
    public static final int STYLEABLE_7F010006 = 0x7f010006;
    public static final int STYLEABLE_7F010007 = 0x7f010007;
    public static final int STYLEABLE_7F010008 = 0x7f010008;
    public static final int STYLEABLE_7F010009 = 0x7f010009;
    public static final int STYLEABLE_7F01000A = 0x7f01000a;
    public static final int STYLEABLE_7F010025 = 0x7f010025;
    public static final int STYLEABLE_7F010024 = 0x7f010024;
    public static final int STYLEABLE_7F010013 = 0x7f010013;
    public static final int STYLEABLE_7F010017 = 0x7f010017;
    public static final int STYLEABLE_7F01000F = 0x7f01000f;
    public static final int STYLEABLE_7F010028 = 0x7f010028;
    public static final int STYLEABLE_7F010012 = 0x7f010012;
    public static final int STYLEABLE_7F010016 = 0x7f010016;
    public static final int STYLEABLE_7F010010 = 0x7f010010;
    public static final int STYLEABLE_7F01001C = 0x7f01001c;
    /**
     * The two lowest values, 0x7f010000 and 0x7f010001, appear here, midway through the list.
     */
    public static final int STYLEABLE_7F010000 = 0x7f010000;
    public static final int STYLEABLE_7F010001 = 0x7f010001;
    public static final int STYLEABLE_7F010026 = 0x7f010026;
    public static final int STYLEABLE_7F010020 = 0x7f010020;
    public static final int STYLEABLE_7F01001B = 0x7f01001b;
    public static final int STYLEABLE_7F01000B = 0x7f01000b;
    public static final int STYLEABLE_7F010027 = 0x7f010027;
    public static final int STYLEABLE_7F01001D = 0x7f01001d;
    public static final int STYLEABLE_7F010015 = 0x7f010015;
    public static final int STYLEABLE_7F010019 = 0x7f010019;
    public static final int STYLEABLE_7F01000C = 0x7f01000c;
    public static final int STYLEABLE_7F010018 = 0x7f010018;
    public static final int STYLEABLE_7F010014 = 0x7f010014;
    public static final int STYLEABLE_7F010021 = 0x7f010021;
    public static final int STYLEABLE_7F01001A = 0x7f01001a;
    public static final int STYLEABLE_7F010011 = 0x7f010011;
    public static final int STYLEABLE_7F01000E = 0x7f01000e;
    public static final int STYLEABLE_7F010029 = 0x7f010029;
    public static final int STYLEABLE_7F010022 = 0x7f010022;
    public static final int STYLEABLE_7F01001F = 0x7f01001f;
    public static final int STYLEABLE_7F01001E = 0x7f01001e;
    public static final int STYLEABLE_7F010023 = 0x7f010023;
    public static final int STYLEABLE_7F01000D = 0x7f01000d;
    /**
     * The last three declarations fill the gap between 0x7f010001 and 0x7f010005.
     */
    public static final int STYLEABLE_7F010002 = 0x7f010002;
    public static final int STYLEABLE_7F010003 = 0x7f010003;
    public static final int STYLEABLE_7F010004 = 0x7f010004;

}
