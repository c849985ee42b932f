/*
 * Holds color resource identifiers as literal int constants, each field named after its own
 * hexadecimal value. Because the name repeats the value, a changed value also needs a renamed
 * field, or the two will disagree.
 */
package com.taldaro.res;

/** Resource identifiers. */
public final class Colors {
  /**
   * Entries aren't in numeric order, so look one up by name.
   */
  public static final int COLOR_7F080087 = 0x7f080087;

  public static final int COLOR_7F080088 = 0x7f080088;

  public static final int COLOR_7F08008B = 0x7f08008b;

  public static final int COLOR_7F080094 = 0x7f080094;

  public static final int COLOR_7F08001F = 0x7f08001f;

  public static final int COLOR_7F080095 = 0x7f080095;

  public static final int COLOR_7F080023 = 0x7f080023;

  public static final int COLOR_7F080096 = 0x7f080096;

  public static final int COLOR_7F080097 = 0x7f080097;

  public static final int COLOR_7F080098 = 0x7f080098;

  public static final int COLOR_7F080099 = 0x7f080099;

  public static final int COLOR_7F08002B = 0x7f08002b;

  public static final int COLOR_7F080032 = 0x7f080032;

  public static final int COLOR_7F080033 = 0x7f080033;

  public static final int COLOR_7F0800A7 = 0x7f0800a7;

  public static final int COLOR_7F08007E = 0x7f08007e;
}
