/*
 * Holds a single fixed literal, 0x7f060000 = 2131099648, with no reference to R.
 */
package com.taldaro.viewer;

public final class ViewerStrings {
    public static final int string_7f060000 = 2131099648;
}
