package com.taldaro.container.holder;

/**
 * Holds a selected index; its range is not checked here.
 */
public class SelectedIndex {

    public int index;

    public SelectedIndex(int index) {
        this.index = index;
    }

}
