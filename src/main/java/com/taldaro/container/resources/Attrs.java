/*
 * Holds hard-coded attribute ids, each named after its own hex value. Every value here also
 * appears in one of the attribute arrays in Styleables, so changing one means updating the
 * matching array entry and its index constant there.
 */
package com.taldaro.container.resources;

public final class Attrs {
    public static final int attr_7f010026 = 0x7f010026;
    public static final int attr_7f010020 = 0x7f010020;
    public static final int attr_7f010027 = 0x7f010027;
    public static final int attr_7f01001d = 0x7f01001d;
    public static final int attr_7f010021 = 0x7f010021;
    public static final int attr_7f010029 = 0x7f010029;
    public static final int attr_7f010022 = 0x7f010022;
    public static final int attr_7f01001f = 0x7f01001f;
    public static final int attr_7f01001e = 0x7f01001e;
    public static final int attr_7f010023 = 0x7f010023;
    public static final int attr_7f010028 = 0x7f010028;
}
