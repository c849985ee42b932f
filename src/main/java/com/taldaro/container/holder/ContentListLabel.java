/*
 * Pairs a list of Content items with a label string; the constructor stores the given list
 * reference, not a copy.
 */
package com.taldaro.container.holder;

import com.taldaro.container.data.Content;

import java.util.ArrayList;

public class ContentListLabel {

    public ArrayList<Content> contents;
    public String label;

    public ContentListLabel(ArrayList<Content> contents, String label) {
        this.contents = contents;
        this.label = label;
    }

}
