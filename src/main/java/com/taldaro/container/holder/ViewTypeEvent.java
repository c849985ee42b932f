package com.taldaro.container.holder;

/**
 * Holds a selected index; its range is not checked here.
 */
public class ViewTypeEvent {

    public int index;

    public ViewTypeEvent(int index) {
        this.index = index;
    }

}
