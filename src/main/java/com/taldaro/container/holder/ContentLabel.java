/*
 * Pairs one Content with a label string, both public and set by the constructor.
 */
package com.taldaro.container.holder;

import com.taldaro.container.data.Content;

public class ContentLabel {

    public Content content;
    public String label;

    public ContentLabel(Content content, String label) {
        this.content = content;
        this.label = label;
    }

}
