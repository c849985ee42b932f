package com.taldaro.viewer.model;

/**
 * Bus event from the quiz keyboard: offset is the height the book area gives up, dragOffset the
 * extra drag distance, answering whether the keyboard is open.
 */
public class KeyboardEvent {
    public int offset;
    public int dragOffset;
    public boolean answering;

    public KeyboardEvent(int offset, int dragOffset, boolean answering) {
        this.offset = offset;
        this.dragOffset = dragOffset;
        this.answering = answering;
    }
}
