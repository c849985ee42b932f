/*
 * Holds one inline integer resource id, 0x7f060000, named after its own value.
 */
package com.taldaro.container.resources;

public final class Integers {
    // @formatter:off
    public static final int integer_7f060000 = 0x7f060000;
    // @formatter:on
}
