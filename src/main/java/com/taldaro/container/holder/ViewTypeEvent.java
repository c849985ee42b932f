/*
 * Event whose constructor stores one value in a public field for subscribers.
 */
package com.taldaro.container.holder;

/**
 * Holds a view type; its range is not checked here.
 */
public class ViewTypeEvent {

    public int viewType;

    public ViewTypeEvent(int viewType) {
        this.viewType = viewType;
    }

}
