/*
 * Moves the quiz input panel up by the status bar height while a text-selection action mode is
 * shown, and back when it ends. While the mode is shown, dismissing is set on the shared
 * QuizInput, so the back-key handler skips dismissal.
 */
package com.taldaro.viewer.quiz.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;

class QuizInputActionModeCallback implements ActionMode.Callback {
    final QuizInput quizInput;

    QuizInputActionModeCallback(QuizInput quizInput) {
        this.quizInput = quizInput;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        LinearLayout inputLayout = (LinearLayout) quizInput.findViewById(R.id.quiz_input_panel);
        // For example, translateY 1920, keyboard 820, panel 200 and status bar 60 place the panel
        // at 840.
        inputLayout.setY(ScreenScaler.translateY - quizInput.keyboardHeight - quizInput.getPanelHeight() - DisplayUtils.getStatusBarHeight(quizInput.context));
        quizInput.dismissing = true;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu needed no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false leaves every menu item unhandled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        LinearLayout inputLayout = (LinearLayout) quizInput.findViewById(R.id.quiz_input_panel);
        // This is the same position without the status bar term, so the earlier example returns to
        // 900.
        inputLayout.setY(ScreenScaler.translateY - quizInput.keyboardHeight - quizInput.getPanelHeight());
        quizInput.dismissing = false;
    }
}
