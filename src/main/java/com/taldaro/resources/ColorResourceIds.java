/*
 * Holds two int constants, 2131623936 and 2131623937, each equal to the digits in its name.
 */
package com.taldaro.resources;

public final class ColorResourceIds {

  public static final int color2131623936 = 2131623936;

  public static final int color2131623937 = 2131623937;
}
