/*
 * Holds a left and top integer coordinate pair set by the constructor.
 */
package com.taldaro.viewer.model;

public class OriginPoint {
    public int left;
    public int top;

    public OriginPoint(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
