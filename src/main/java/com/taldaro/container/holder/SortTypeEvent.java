/*
 * Event carrying a sort choice to subscribers; the constructor only stores the value.
 */
package com.taldaro.container.holder;

/**
 * Mutable int sortType; any value, including a negative one, is accepted.
 */
public class SortTypeEvent {

    public int sortType;

    public SortTypeEvent(int sortType) {
        this.sortType = sortType;
    }
}
