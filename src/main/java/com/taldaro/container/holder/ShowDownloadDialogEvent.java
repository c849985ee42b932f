/*
 * Public, non-final field set once by the constructor; subscribers read it directly.
 */
package com.taldaro.container.holder;

/**
 * Holds the clicked grid position; any int is accepted, including negatives.
 */
public class ShowDownloadDialogEvent {

    public int position;

    public ShowDownloadDialogEvent(int position) {
        this.position = position;
    }

}
