/*
 * Negative button handler for the answer confirmation dialog; it only dismisses, so the tag and
 * answers stay unchanged.
 */
package com.taldaro.viewer.view.menu;

import android.content.DialogInterface;

class AnswerDialogNegativeListener implements DialogInterface.OnClickListener {
    final AnswerButtonController owner;

    AnswerDialogNegativeListener(AnswerButtonController answerButtonController) {
        owner = answerButtonController;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
