/*
 * Wraps one int position in a public field set by the constructor.
 */
package com.taldaro.container.holder;

public class Position {

    public int position;

    public Position(int position) {
        this.position = position;
    }
}
