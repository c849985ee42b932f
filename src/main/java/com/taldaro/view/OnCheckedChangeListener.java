package com.taldaro.view;

/**
 * 
 * Interface definition for a callback to be invoked when a CheckableButton changed state.
 * 
 * 
 */
public interface OnCheckedChangeListener {
	
    /**
     * Called when the checked state of a CheckableButton has changed.
     * 
     * @param item The button whose state has changed.
     * @param isChecked The new checked state of checkableButton.
     */
    void onCheckedChanged(CheckableImageButton item, boolean isChecked);

}
