/*
 * Holds a mutable width and height pair set by the constructor.
 */
package com.taldaro.viewer.model;

public class SizeHolder {
    public int width;
    public int height;

    public SizeHolder(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
