/*
 * Holds string resource identifiers as literal constants, plus one field copied from R.drawable.
 * The literals are compile-time constants that javac inlines into callers, so a changed value
 * reaches them only after recompiling. Each field's name repeats its hexadecimal value, so both
 * must change together.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Strings {
  /**
   * Values are not sorted: 0x7f0c001f and 0x7f0c0022 come before 0x7f0c0001.
   */
  public static final int STRING_7F0C001F = 0x7f0c001f;

  public static final int STRING_7F0C0022 = 0x7f0c0022;

  public static final int STRING_7F0C003B = 0x7f0c003b;

  public static final int STRING_7F0C003C = 0x7f0c003c;

  public static final int STRING_7F0C0001 = 0x7f0c0001;

  public static final int STRING_7F0C003F = 0x7f0c003f;

  public static final int STRING_7F0C0005 = 0x7f0c0005;

  public static final int STRING_7F0C0006 = 0x7f0c0006;

  public static final int STRING_7F0C0007 = 0x7f0c0007;

  public static final int STRING_7F0C0008 = 0x7f0c0008;

  public static final int STRING_7F0C0040 = 0x7f0c0040;

  public static final int STRING_7F0C0009 = 0x7f0c0009;

  public static final int STRING_7F0C000A = 0x7f0c000a;

  public static final int STRING_7F0C000B = 0x7f0c000b;

  public static final int STRING_7F0C000C = 0x7f0c000c;

  public static final int STRING_7F0C0041 = 0x7f0c0041;

  public static final int STRING_7F0C000D = 0x7f0c000d;

  public static final int STRING_7F0C000E = 0x7f0c000e;

  public static final int STRING_7F0C000F = 0x7f0c000f;

  public static final int STRING_7F0C0010 = 0x7f0c0010;

  public static final int STRING_7F0C0042 = 0x7f0c0042;

  public static final int STRING_7F0C0011 = 0x7f0c0011;

  public static final int STRING_7F0C0012 = 0x7f0c0012;

  public static final int STRING_7F0C0013 = 0x7f0c0013;

  public static final int STRING_7F0C0014 = 0x7f0c0014;

  public static final int STRING_7F0C001A = 0x7f0c001a;

  public static final int STRING_7F0C001B = 0x7f0c001b;

  public static final int STRING_7F0C001C = 0x7f0c001c;

  public static final int STRING_7F0C001D = 0x7f0c001d;

  public static final int STRING_7F0C001E = 0x7f0c001e;
    /**
     * radioButtonDrawable holds a drawable id, R.drawable.transparent, not a string id, so it must
     * be resolved as a drawable.
     */
    public static final int radioButtonDrawable = R.drawable.transparent;
}
