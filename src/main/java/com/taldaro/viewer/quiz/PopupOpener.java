/*
 * Lets callers open a quiz item's input popup without knowing its type.
 */
package com.taldaro.viewer.quiz;

public interface PopupOpener {
    void openPopup();
}
