/*
 * Wraps a single string value in a public field set at construction.
 */
package com.taldaro.container.holder;

public class StringValue {

    public String value;

    public StringValue(String value) {

        this.value = value;
    }
}
