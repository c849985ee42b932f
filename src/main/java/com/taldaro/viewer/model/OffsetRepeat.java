/*
 * Pairs an integer offset with a repeat flag, both set at construction.
 */
package com.taldaro.viewer.model;

public class OffsetRepeat {
    public int offset;
    public boolean repeat;

    public OffsetRepeat(int offset, boolean repeat) {
        this.offset = offset;
        this.repeat = repeat;
    }
}
