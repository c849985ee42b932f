/*
 * Holds menu resource ids beginning 0x7f03, each equal to the hex in its name. Three of them are
 * blank finals filled by the static block, so only those are read from the class at run time
 * rather than inlined.
 */
package com.taldaro.container.resources;

public final class Menus {
    // @formatter:off
    public static final int menu_7f03000c = 0x7f03000c;
    public static final int menu_7f030010 = 0x7f030010;
    /**
     * Blank final. Its value comes only from the static block, so it cannot be a switch case
     * label.
     */
    public static final int menu_7f030018;
    public static final int menu_7f030019;
    public static final int menu_7f03001f;
    public static final int menu_7f030020 = 0x7f030020;
    public static final int menu_7f030021 = 0x7f030021;
    public static final int menu_7f030022 = 0x7f030022;
    public static final int menu_7f030023 = 0x7f030023;
    public static final int menu_7f030024 = 0x7f030024;
    public static final int menu_7f030025 = 0x7f030025;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        menu_7f030018 = 0x7f030018;
        menu_7f030019 = 0x7f030019;
        menu_7f03001f = 0x7f03001f;
    }
}
