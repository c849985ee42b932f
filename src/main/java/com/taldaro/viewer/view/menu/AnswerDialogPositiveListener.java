/*
 * Positive button handler for the answer confirmation dialog; it performs the clear that
 * onButtonClick deferred when dual mode is off.
 */
package com.taldaro.viewer.view.menu;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.ClearAnswersEvent;

class AnswerDialogPositiveListener implements DialogInterface.OnClickListener {
    final AnswerButtonController owner;
    final int type;

    AnswerDialogPositiveListener(AnswerButtonController answerButtonController, int tag) {
        owner = answerButtonController;
        type  = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Switches on the tag captured when the dialog opened, not on the button's current tag.
        switch (type) {
            case AnswerButtonController.BLANK:
                EventBus.post(new ClearAnswersEvent());
                break;

            case AnswerButtonController.WRONG:
                // Same reset as the dual-mode WRONG click: drawable 0, then tag CHECKED, then a
                // ClearAnswersEvent.
                owner.button.setBackgroundDrawable(owner.typedArray.getDrawable(0));
                owner.button.setTag(AnswerButtonController.CHECKED);
                EventBus.post(new ClearAnswersEvent());
                break;

            default:
                // Does nothing
                break;
        }

        // Dismisses after every branch, including an unknown type.
        dialog.dismiss();
    }
}
