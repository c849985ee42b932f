/*
 * Input-popup callback for one crossword word: change, submit and reset all refill the word's
 * cells with the given text and then notify its listener, so the three cases end the same way.
 */
package com.taldaro.viewer.quiz;

import com.taldaro.viewer.quiz.util.QuizEventListener;

class WordAnswerCallback implements QuizEventListener {
    final CrosswordWord owner;

    WordAnswerCallback(final CrosswordWord owner) {
        this.owner = owner;
    }

    @Override
    public void onAnswerChanged(String answer) {
        // Passing false blanks any cells past the end of the answer.
        owner.fill(answer, false);
        owner.notifyListener();
    }

    @Override
    public void onQuizSubmit(String answer) {
        owner.fill(answer, false);
        owner.notifyListener();
    }

    @Override
    public void onQuizReset(String answer) {
        owner.fill(answer, false);
        owner.notifyListener();
    }

}
