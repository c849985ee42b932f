/*
 * Holds one key string and one value string in public, mutable fields.
 */
package com.taldaro.container.holder;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
