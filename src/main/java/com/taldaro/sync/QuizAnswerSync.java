/*
 * Walks every page up to ViewerConfig.totalPage, builds a QuizAnswer for each quiz that PageInfo
 * lists there, and upserts it into AnswerDao. deleteQuizAnswers clears the store by the same id.
 */
package com.taldaro.sync;

import android.content.Context;

import com.taldaro.database.AnswerDao;
import com.taldaro.database.QuizAnswer;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class QuizAnswerSync {
	public static void saveQuizAnswers(Context context, String userId) {
		AnswerDao store = AnswerDao.getInstance(context);
		for (int i = 0; i < ViewerConfig.totalPage; i++) {
			ArrayList<LObject> quizList = PageInfo.getQuizzes(i);
			// Pages without quizzes return null and are skipped.
			if (quizList != null) {
				for (LObject obj : quizList) {
					QuizAnswer quiz = new QuizAnswer();
					quiz.bookId = userId;
					quiz.page = i;
					// Integer.valueOf throws NumberFormatException when a quiz's Index value is
					// not an integer string, which ends the whole walk.
					quiz.quizIndex = Integer.valueOf(obj.getValue("Index"));
					quiz.quizResult = (Math.random() > 0.5);
					// store a generated answer string for every quiz except "cbq"
					if (!"cbq".equalsIgnoreCase(obj.name)) {
						quiz.quizAnswer = QuizAnswerFormat.generateAnswer(obj.name, obj);
						store.upsertAnswer(quiz, true);
					}
				}
			}
		}
	}

	public static void deleteQuizAnswers(Context context, String userId) {
		AnswerDao store = AnswerDao.getInstance(context);
		store.deleteByBook(userId);
	}
}
