/*
 * Holds a single int constant, 0x7f050000, named after its value.
 */
package com.taldaro.resources;

public final class DimenRes {

    public static final int DIMEN_7F050000 = 0x7f050000;

}
