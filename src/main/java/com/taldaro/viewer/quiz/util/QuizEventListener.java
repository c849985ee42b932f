/*
 * Callbacks a quiz reports to, each given the page name: answer change, submit and reset.
 */
package com.taldaro.viewer.quiz.util;

public interface QuizEventListener {
    void onAnswerChanged(String pageName);
    void onQuizSubmit(String pageName);
    void onQuizReset(String pageName);
}
