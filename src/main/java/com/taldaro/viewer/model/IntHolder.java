/*
 * Wraps one mutable int held in a field named count.
 */
package com.taldaro.viewer.model;

public class IntHolder {
    public int count;

    public IntHolder(int count) {
        this.count = count;
    }
}
