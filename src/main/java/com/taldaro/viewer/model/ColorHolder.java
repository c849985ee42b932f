/*
 * Wraps one mutable int colour value, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class ColorHolder {
    public int color;

    public ColorHolder(int color) {
        this.color = color;
    }
}
