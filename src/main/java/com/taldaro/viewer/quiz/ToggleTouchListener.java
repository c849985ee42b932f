/*
 * Background touch handler for the toggle popup: any touch closes the popup through the owner's
 * detachOverlay, which saves the selection.
 */
package com.taldaro.viewer.quiz;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ToggleTouchListener implements View.OnTouchListener {
    final ToggleChoiceView owner;

    ToggleTouchListener(final ToggleChoiceView owner) {
        this.owner = owner;
    }

    /* Override Methods */

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.detachOverlay();
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
