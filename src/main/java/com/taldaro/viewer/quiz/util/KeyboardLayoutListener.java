/*
 * Infers from each global layout pass whether the soft keyboard opened or closed, using how much
 * of the view height is no longer visible. keyboardShown stores the last state, so an opening is
 * acted on only once: the hidden height is written into the shared QuizInput and the input is
 * submitted and positioned. A return to full height clears the flag. An orientation change instead
 * hides the keyboard and dismisses the input.
 */
package com.taldaro.viewer.quiz.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.taldaro.util.KeyboardUtil;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.ScreenScaler;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuizInput quizInput;
    private boolean keyboardShown;

    KeyboardLayoutListener(QuizInput quizInput) {
        this.quizInput = quizInput;
        keyboardShown = false;
    }

    @Override
    public void onGlobalLayout() {
        // keyboardHeight holds the height hidden by the keyboard: with viewHeight 1920 and 1100
        // visible, it is 820.
        int visibleHeight = DisplayUtils.getVisibleHeight(quizInput.context);
        if (isKeyboardOpening(visibleHeight)) {
            quizInput.keyboardHeight = ScreenScaler.viewHeight - visibleHeight;
            keyboardShown = true;
            quizInput.submitAndPosition(quizInput.keyboardHeight);
        } else if (isKeyboardClosing(visibleHeight)) {
            keyboardShown = false;
        } else if (quizInput.orientationChanged) {
            quizInput.keyboardHeight = ScreenScaler.viewHeight - visibleHeight;
            quizInput.orientationChanged = false;
            KeyboardUtil.hideKeyboard(quizInput.getContext(), (View) quizInput.editText);
            quizInput.dismissWithCode(quizInput.keyboardHeight);
        }
    }

    private boolean isKeyboardOpening(int visibleHeight) {
        // A gap must exceed 150 to count, so a gap of 60 is ignored.
        return !keyboardShown && ScreenScaler.viewHeight - visibleHeight > 150;
    }

    private boolean isKeyboardClosing(int visibleHeight) {
        // The visible height must equal viewHeight exactly, so a partial shrink leaves
        // keyboardShown true.
        return keyboardShown && ScreenScaler.viewHeight == visibleHeight;
    }
}
