/*
 * Close-button handler for the checkbox popup: a click closes it through the owner's
 * detachOverlay, which saves the selection.
 */
package com.taldaro.viewer.quiz;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final CheckBoxChoiceView owner;

    CheckBoxClickListener(final CheckBoxChoiceView owner) {
        this.owner = owner;
    }

    /* Override Methods */

    @Override
    public void onClick(View view) {
        owner.detachOverlay();
    }
}
