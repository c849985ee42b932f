/*
 * Holds menu resource identifiers as literal constants, each named for its own value. Being
 * compile-time constants, they are inlined into callers by javac, so edits take effect there only
 * after recompiling.
 */
package com.taldaro.res;

/** Resource identifiers. */
public final class Menus {
  /**
   * Order is not numeric; 0x7f0d00cd, for example, sits among the 0x7f0d004x values.
   */
  public static final int MENU_7F0D003C = 0x7f0d003c;

  public static final int MENU_7F0D003D = 0x7f0d003d;

  public static final int MENU_7F0D0042 = 0x7f0d0042;

  public static final int MENU_7F0D00CD = 0x7f0d00cd;

  public static final int MENU_7F0D0043 = 0x7f0d0043;

  public static final int MENU_7F0D00CC = 0x7f0d00cc;

  public static final int MENU_7F0D003F = 0x7f0d003f;

  public static final int MENU_7F0D0044 = 0x7f0d0044;

  public static final int MENU_7F0D00CB = 0x7f0d00cb;

  public static final int MENU_7F0D003E = 0x7f0d003e;

  public static final int MENU_7F0D00CE = 0x7f0d00ce;

  public static final int MENU_7F0D00CA = 0x7f0d00ca;

  public static final int MENU_7F0D0091 = 0x7f0d0091;

  public static final int MENU_7F0D0092 = 0x7f0d0092;

  public static final int MENU_7F0D0040 = 0x7f0d0040;

  public static final int MENU_7F0D0041 = 0x7f0d0041;
}
