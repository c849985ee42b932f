/*
 * Holds attribute resource identifiers as literal constants. The same values appear as elements of
 * the int arrays in Styleables, for example 0x7f010026 opens STYLEABLE_7F010026, so a change here
 * must be matched there.
 */
package com.taldaro.res;

/** Attribute resource identifiers. */
public final class Attrs {
  public static final int ATTR_7F010026 = 0x7f010026;

  public static final int ATTR_7F010020 = 0x7f010020;

  public static final int ATTR_7F010027 = 0x7f010027;

  public static final int ATTR_7F01001D = 0x7f01001d;

  public static final int ATTR_7F010021 = 0x7f010021;

  public static final int ATTR_7F010029 = 0x7f010029;

  public static final int ATTR_7F010022 = 0x7f010022;

  public static final int ATTR_7F01001F = 0x7f01001f;

  public static final int ATTR_7F01001E = 0x7f01001e;

  public static final int ATTR_7F010023 = 0x7f010023;

  public static final int ATTR_7F010028 = 0x7f010028;
}
