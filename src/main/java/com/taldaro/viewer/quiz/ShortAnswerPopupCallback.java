/*
 * Forwards the shared input popup's events to one ShortAnswerQuiz; submit and reset also
 * deactivate it. Reset is sent from QuizInput.onDetachedFromWindow, so closing or dismissing the
 * popup also stores the typed text.
 */
package com.taldaro.viewer.quiz;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizEventListener;

class ShortAnswerPopupCallback implements QuizEventListener {
    final ShortAnswerQuiz owner;

    ShortAnswerPopupCallback(ShortAnswerQuiz owner) {
        this.owner = owner;
    }

    @Override
    public void onAnswerChanged(String answer) {
        this.owner.setAnswerFromPopup(answer);
    }

    @Override
    public void onQuizSubmit(String answer) {
        // QuizInputPopup.show sends submit to the previous listener when the popup is reopened
        // while still visible.
        this.owner.setAnswerFromPopup(answer);
        this.owner.setActivated(false);
    }

    @Override
    public void onQuizReset(String answer) {
        // For a graded item, an AnswerEnteredEvent is posted before the answer is applied.
        if (owner.isGraded()) {
            EventBus.post(new AnswerEnteredEvent());
        }
        this.owner.setAnswerFromPopup(answer);
        this.owner.setActivated(false);
    }
}
