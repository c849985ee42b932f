/*
 * Wraps one mutable int index, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
