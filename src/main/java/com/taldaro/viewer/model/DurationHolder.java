/*
 * Wraps one mutable int duration value, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class DurationHolder {
    public int duration;

    public DurationHolder(int duration) {
        this.duration = duration;
    }
}
