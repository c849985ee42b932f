/*
 * On the back key, dismisses the quiz input with its stored keyboard height, unless an action mode
 * has set dismissing.
 */
package com.taldaro.viewer.quiz.util;

import com.taldaro.view.BackKeyListener;

class QuizInputLayoutCallback implements BackKeyListener {
    final QuizInput quizInput;

    QuizInputLayoutCallback(QuizInput quizInput) {
        this.quizInput = quizInput;
    }

    @Override
    public void onBackKey() {
        if (!quizInput.dismissing) {
            quizInput.dismissWithCode(quizInput.keyboardHeight);
        }
    }
}
