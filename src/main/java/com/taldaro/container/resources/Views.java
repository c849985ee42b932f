/*
 * Holds view-type resource ids beginning 0x7f0b, each equal to the hex in its field name. Two of
 * them are blank finals assigned in the static block, so only those two are read at run time
 * rather than inlined into callers.
 */
package com.taldaro.container.resources;

public final class Views {
    // @formatter:off
    public static final int view_7f0b0002 = 0x7f0b0002;
    public static final int view_7f0b0003 = 0x7f0b0003;
    public static final int view_7f0b0004 = 0x7f0b0004;
    public static final int view_7f0b0005 = 0x7f0b0005;
    /**
     * Blank final. Java's definite-assignment rule requires the static block to set it exactly
     * once, and it cannot be a switch case label.
     */
    public static final int view_7f0b0006;
    public static final int view_7f0b0008 = 0x7f0b0008;
    public static final int view_7f0b0009 = 0x7f0b0009;
    public static final int view_7f0b000a = 0x7f0b000a;
    public static final int view_7f0b000b = 0x7f0b000b;
    public static final int view_7f0b000d = 0x7f0b000d;
    public static final int view_7f0b000e;
    public static final int view_7f0b000f = 0x7f0b000f;
    public static final int view_7f0b0010 = 0x7f0b0010;
    public static final int view_7f0b0012 = 0x7f0b0012;
    public static final int view_7f0b0013 = 0x7f0b0013;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        view_7f0b0006 = 0x7f0b0006;
        view_7f0b000e = 0x7f0b000e;
    }
}
