/*
 * Wraps an array of names with an ordered flag, which is false unless the two-argument constructor
 * sets it.
 */
package com.taldaro.viewer.model;

public class NameList {
    public String[] names;
    public boolean ordered;

    public NameList(String[] names) {
        this.names = names;
        this.ordered = false;
    }

    public NameList(String[] names, boolean ordered) {
        this.names = names;
        this.ordered = ordered;
    }
}
