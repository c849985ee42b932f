/*
 * Callback through which ColorPickerPopup reports a clicked swatch's color as an ARGB int.
 */
package com.taldaro.viewer.view;

public interface ColorSelectListener {
    void onColorSelected(final int color);
}
