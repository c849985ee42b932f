/*
 * Callback a crossword word uses to report a changed answer to its puzzle.
 */
package com.taldaro.viewer.quiz;

public interface AnswerListener {
	void onAnswer(String answer);
}
