/*
 * Holds 71 int constants covering every value from 0x7f0c0000 to 0x7f0c0046 exactly once, each
 * named after its own hex value. The declaration order is not numeric: the block opens at
 * 0x7f0c0014, and entries from 0x7f0c003d upward are interleaved among lower ones. As a result,
 * neither position nor neighbour predicts a value. All share the upper bits 0x7f0c and differ only
 * in the low entry index. Being static final ints, they are compile-time constants copied into any
 * class that uses them, so changing one needs those classes recompiled.
 */
package com.taldaro.resources;

public final class IdRes {

    public static final int ID_7F0C0014 = 0x7f0c0014;
    public static final int ID_7F0C0015 = 0x7f0c0015;
    public static final int ID_7F0C0016 = 0x7f0c0016;
    public static final int ID_7F0C0017 = 0x7f0c0017;
    public static final int ID_7F0C0018 = 0x7f0c0018;
    public static final int ID_7F0C0019 = 0x7f0c0019;
    public static final int ID_7F0C001A = 0x7f0c001a;
    public static final int ID_7F0C001B = 0x7f0c001b;
    public static final int ID_7F0C001C = 0x7f0c001c;
    public static final int ID_7F0C001D = 0x7f0c001d;
    public static final int ID_7F0C001E = 0x7f0c001e;
    public static final int ID_7F0C001F = 0x7f0c001f;
    public static final int ID_7F0C0020 = 0x7f0c0020;
    public static final int ID_7F0C0021 = 0x7f0c0021;
    public static final int ID_7F0C0022 = 0x7f0c0022;
    public static final int ID_7F0C0023 = 0x7f0c0023;
    public static final int ID_7F0C0024 = 0x7f0c0024;
    /**
     * 0x7f0c0043 sits between the 0x24 and 0x25 entries; the ascending run resumes on the next
     * line and stops at 0x2c.
     */
    public static final int ID_7F0C0043 = 0x7f0c0043;
    public static final int ID_7F0C0025 = 0x7f0c0025;
    public static final int ID_7F0C0026 = 0x7f0c0026;
    public static final int ID_7F0C0027 = 0x7f0c0027;
    public static final int ID_7F0C0028 = 0x7f0c0028;
    public static final int ID_7F0C0029 = 0x7f0c0029;
    public static final int ID_7F0C002A = 0x7f0c002a;
    public static final int ID_7F0C002B = 0x7f0c002b;
    public static final int ID_7F0C002C = 0x7f0c002c;
    /**
     * From here each of 0x7f0c003d to 0x7f0c0042 precedes a run of low values, which together
     * count up from 0x7f0c0000 to 0x7f0c0013.
     */
    public static final int ID_7F0C003D = 0x7f0c003d;
    public static final int ID_7F0C0000 = 0x7f0c0000;
    public static final int ID_7F0C003E = 0x7f0c003e;
    public static final int ID_7F0C0001 = 0x7f0c0001;
    public static final int ID_7F0C0002 = 0x7f0c0002;
    public static final int ID_7F0C0003 = 0x7f0c0003;
    public static final int ID_7F0C0004 = 0x7f0c0004;
    public static final int ID_7F0C003F = 0x7f0c003f;
    public static final int ID_7F0C0005 = 0x7f0c0005;
    public static final int ID_7F0C0006 = 0x7f0c0006;
    public static final int ID_7F0C0007 = 0x7f0c0007;
    public static final int ID_7F0C0008 = 0x7f0c0008;
    public static final int ID_7F0C0040 = 0x7f0c0040;
    public static final int ID_7F0C0009 = 0x7f0c0009;
    public static final int ID_7F0C000A = 0x7f0c000a;
    public static final int ID_7F0C000B = 0x7f0c000b;
    public static final int ID_7F0C000C = 0x7f0c000c;
    public static final int ID_7F0C0041 = 0x7f0c0041;
    public static final int ID_7F0C000D = 0x7f0c000d;
    public static final int ID_7F0C000E = 0x7f0c000e;
    public static final int ID_7F0C000F = 0x7f0c000f;
    public static final int ID_7F0C0010 = 0x7f0c0010;
    public static final int ID_7F0C0042 = 0x7f0c0042;
    public static final int ID_7F0C0011 = 0x7f0c0011;
    public static final int ID_7F0C0012 = 0x7f0c0012;
    public static final int ID_7F0C0013 = 0x7f0c0013;
    /**
     * This continues the sequence that stopped at 0x7f0c002c and runs to 0x7f0c003c, with
     * 0x7f0c0044 to 0x7f0c0046 placed among its last entries.
     */
    public static final int ID_7F0C002D = 0x7f0c002d;
    public static final int ID_7F0C002E = 0x7f0c002e;
    public static final int ID_7F0C002F = 0x7f0c002f;
    public static final int ID_7F0C0030 = 0x7f0c0030;
    public static final int ID_7F0C0031 = 0x7f0c0031;
    public static final int ID_7F0C0032 = 0x7f0c0032;
    public static final int ID_7F0C0033 = 0x7f0c0033;
    public static final int ID_7F0C0034 = 0x7f0c0034;
    public static final int ID_7F0C0035 = 0x7f0c0035;
    public static final int ID_7F0C0036 = 0x7f0c0036;
    public static final int ID_7F0C0037 = 0x7f0c0037;
    public static final int ID_7F0C0044 = 0x7f0c0044;
    public static final int ID_7F0C0038 = 0x7f0c0038;
    public static final int ID_7F0C0039 = 0x7f0c0039;
    public static final int ID_7F0C0045 = 0x7f0c0045;
    public static final int ID_7F0C003A = 0x7f0c003a;
    public static final int ID_7F0C003B = 0x7f0c003b;
    public static final int ID_7F0C0046 = 0x7f0c0046;
    public static final int ID_7F0C003C = 0x7f0c003c;

}
