package com.taldaro.container.holder;

/**
 * Mutable int total; any value, including a negative one, is accepted.
 */
public class Total {

    public int total;

    public Total(int total) {
        this.total = total;
    }
}
