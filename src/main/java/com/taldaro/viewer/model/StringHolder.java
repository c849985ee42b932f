/*
 * Wraps one mutable string; the no-argument constructor leaves text null.
 */
package com.taldaro.viewer.model;

public class StringHolder {
    public String text;

    public StringHolder() {
    }

    public StringHolder(String text) {
        this.text = text;
    }
}
