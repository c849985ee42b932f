/*
 * Holds the single animator resource identifier as a literal constant.
 */
package com.taldaro.res;

/** Resource identifiers. */
public final class Animators {
  public static final int ANIMATOR_7F0A0008 = 0x7f0a0008;
}
