/*
 * Forwards the shared input popup's events to one OpenQuestionQuiz: each event stores the text,
 * and submit or reset also deactivates the item, so the item leaves its active state once the
 * input closes.
 */
package com.taldaro.viewer.quiz;

import com.taldaro.viewer.quiz.util.QuizEventListener;

class OpenQuestionPopupCallback implements QuizEventListener {
    final OpenQuestionQuiz owner;

    OpenQuestionPopupCallback(OpenQuestionQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onAnswerChanged(String answer) {
        owner.setAnswerFromPopup(answer);
    }

    @Override
    public void onQuizSubmit(String answer) {
        owner.setAnswerFromPopup(answer);
        owner.setActivated(false);
    }

    @Override
    public void onQuizReset(String answer) {
        owner.setAnswerFromPopup(answer);
        owner.setActivated(false);
    }
}
