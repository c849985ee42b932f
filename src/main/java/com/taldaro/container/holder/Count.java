/*
 * Wraps a single public int count, set by the constructor and freely mutable.
 */
package com.taldaro.container.holder;

public class Count {

    public int count;

    public Count(int count) {
        this.count = count;
    }

}
