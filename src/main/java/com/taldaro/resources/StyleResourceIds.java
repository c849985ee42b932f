/*
 * Holds one int constant, 2131099648, equal to the digits in its name.
 */
package com.taldaro.resources;

public final class StyleResourceIds {

  public static final int style2131099648 = 2131099648;
}
