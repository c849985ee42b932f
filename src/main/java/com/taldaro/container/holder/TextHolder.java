/*
 * Wraps a single text string in a public field set at construction.
 */
package com.taldaro.container.holder;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
