/*
 * Pairs an int index with a label string in public fields.
 */
package com.taldaro.container.holder;

public class IndexedLabel {

    public int index;
    public String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

}
