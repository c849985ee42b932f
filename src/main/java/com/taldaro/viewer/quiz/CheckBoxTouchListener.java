/*
 * Background touch handler for the checkbox popup: any touch closes it and saves the selection
 * through detachOverlay.
 */
package com.taldaro.viewer.quiz;

import android.view.MotionEvent;
import android.view.View;

class CheckBoxTouchListener implements View.OnTouchListener {
    final CheckBoxChoiceView owner;

    CheckBoxTouchListener(final CheckBoxChoiceView owner) {
        this.owner = owner;
    }

    /* Override Methods */

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.detachOverlay();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }
}
