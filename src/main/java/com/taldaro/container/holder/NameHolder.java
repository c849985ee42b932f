/*
 * Wraps a single name string in a public field set at construction.
 */
package com.taldaro.container.holder;

public class NameHolder {

    public String name;

    public NameHolder(String name) {
        this.name = name;
    }

}
