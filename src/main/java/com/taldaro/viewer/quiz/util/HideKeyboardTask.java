/*
 * Shows the soft keyboard for the quiz input's edit text when run, so it can be queued as a
 * Runnable.
 */
package com.taldaro.viewer.quiz.util;

import com.taldaro.util.KeyboardUtil;

class HideKeyboardTask implements Runnable {
    final QuizInput quizInput;

    HideKeyboardTask(QuizInput quizInput) {
        this.quizInput = quizInput;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(quizInput.getContext(), quizInput.editText);
    }
}
