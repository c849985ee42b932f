/*
 * Holds the single raw resource identifier as a literal constant.
 */
package com.taldaro.res;

/** Resource identifiers. */
public final class Raws {
  public static final int RAW_7F060000 = 0x7f060000;
}
