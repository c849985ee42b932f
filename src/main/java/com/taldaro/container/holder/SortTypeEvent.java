package com.taldaro.container.holder;

/**
 * Mutable int total; any value, including a negative one, is accepted.
 */
public class SortTypeEvent {

    public int total;

    public SortTypeEvent(int total) {
        this.total = total;
    }
}
