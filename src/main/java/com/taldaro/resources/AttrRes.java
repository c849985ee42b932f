/*
 * Holds 22 int constants, 0x7f040000 through 0x7f040015, in ascending order with no gaps, each
 * named after its own hex value. They share the upper bits 0x7f04 and differ only in the low entry
 * index. As static final ints they are inlined into the classes that use them, so a changed value
 * takes effect there only after recompiling.
 */
package com.taldaro.resources;

public final class AttrRes {

    public static final int ATTR_7F040000 = 0x7f040000;
    public static final int ATTR_7F040001 = 0x7f040001;
    public static final int ATTR_7F040002 = 0x7f040002;
    public static final int ATTR_7F040003 = 0x7f040003;
    public static final int ATTR_7F040004 = 0x7f040004;
    public static final int ATTR_7F040005 = 0x7f040005;
    public static final int ATTR_7F040006 = 0x7f040006;
    public static final int ATTR_7F040007 = 0x7f040007;
    public static final int ATTR_7F040008 = 0x7f040008;
    public static final int ATTR_7F040009 = 0x7f040009;
    public static final int ATTR_7F04000A = 0x7f04000a;
    public static final int ATTR_7F04000B = 0x7f04000b;
    public static final int ATTR_7F04000C = 0x7f04000c;
    public static final int ATTR_7F04000D = 0x7f04000d;
    public static final int ATTR_7F04000E = 0x7f04000e;
    public static final int ATTR_7F04000F = 0x7f04000f;
    public static final int ATTR_7F040010 = 0x7f040010;
    public static final int ATTR_7F040011 = 0x7f040011;
    public static final int ATTR_7F040012 = 0x7f040012;
    public static final int ATTR_7F040013 = 0x7f040013;
    public static final int ATTR_7F040014 = 0x7f040014;
    public static final int ATTR_7F040015 = 0x7f040015;

}
