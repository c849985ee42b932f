/*
 * Submit-button handler for the multi-answer toggle popup: a click closes it and saves the
 * selection through detachOverlay.
 */
package com.taldaro.viewer.quiz;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToggleChoiceView owner;

    ToggleClickListener(final ToggleChoiceView owner) {
        this.owner = owner;
    }

    /* Override Methods */

    @Override
    public void onClick(View view) {
        owner.detachOverlay();
    }
}
