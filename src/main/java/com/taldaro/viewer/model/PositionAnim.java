/*
 * Pairs a position with an animated flag; the flag defaults to true when only the position is
 * given.
 */
package com.taldaro.viewer.model;

public class PositionAnim {
    public int position;
    public boolean animated;

    public PositionAnim(int position) {
        this.position = position;
        animated = true;
    }

    public PositionAnim(int position, boolean animated) {
        this.position = position;
        this.animated = animated;
    }
}
