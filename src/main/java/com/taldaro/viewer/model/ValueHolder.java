/*
 * Wraps one mutable string value, set once by the constructor.
 */
package com.taldaro.viewer.model;

public class ValueHolder {
    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
