/*
 * Pairs an integer index with a title string, both public and mutable.
 */
package com.taldaro.viewer.model;

public class TitledIndex {
    public int index;
    public String title;

    public TitledIndex(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
