/*
 * Wraps one mutable label string, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
