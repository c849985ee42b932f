/*
 * Stores and reads quiz answers in the answered table, keyed by book id, page and quiz index. Each
 * public method picks its row filter from UserPrefs.isLoggedIn(). When logged in, the filter adds
 * the current user id from UserPrefs.getUserId; when logged out, it matches by book, page and quiz
 * only, so rows of any user match. Writes go through the inherited insertRow, updateRows and
 * deleteWhere helpers, and reads go through two private cursor loops that share answerColumns. One
 * shared instance is obtained through getInstance.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.taldaro.user.UserPrefs;

import java.util.ArrayList;

public class AnswerDao extends DatabaseHelper {
	private volatile static AnswerDao instance;

	/**
	 * Double-checked locking on the volatile field means a thread that skips the lock still sees a
	 * fully built instance. The Context from the first call is the one kept, and later contexts
	 * are ignored.
	 */
	public static AnswerDao getInstance(Context context) {
		if (instance == null) {
			synchronized (AnswerDao.class) {
				if (instance == null) {
					instance = new AnswerDao(context);
				}
			}
		}
		return instance;
	}

	private AnswerDao(Context context) {
		super(context);
		this.context = context;
		// Sets the table for this instance; the inherited row helpers called below are given no
		// table name.
		tableName = DbConstants.TYPE_ANSWERED;
	}

	/**
	 * given book, page and quiz index, check if the answer exists
	 */
	public boolean answerExists(String bookId, int page, int index) {
		if(UserPrefs.isLoggedIn()) {
			return hasRows(WhereClauses.byUserBookPageAndQuiz(UserPrefs.getUserId(context), bookId, page, index));
		}
		return hasRows(WhereClauses.byBookPageAndQuiz(bookId, page, index));
	}

	/**
	 * save the answer
	 */
	public void saveAnswer(QuizAnswer answer) {
		// Always passes true to toContentValues and inserts without checking for an existing row,
		// so calling it twice for one quiz gives two rows; upsertAnswer is the path that checks
		// first.
		ContentValues cv = answer.toContentValues(true);
		if(UserPrefs.isLoggedIn()) {
			cv.put(DbConstants.COL_UID, UserPrefs.getUserId(context));
		}
		insertRow(cv);
	}

	/**
	 * insert or update a row in answer table
	 */
	public void upsertAnswer(QuizAnswer answer, boolean withVerb) {
		ContentValues cv = answer.toContentValues(withVerb);
		if(UserPrefs.isLoggedIn()){
			cv.put(DbConstants.COL_UID, UserPrefs.getUserId(context));
		}
		// The existence check uses the same login-dependent scope as the update below, so the
		// update only runs when a row matching that same clause was found.
		if (answerExists(answer.bookId, answer.page, answer.quizIndex)) {
			if(UserPrefs.isLoggedIn()){
				String whereClause = WhereClauses.byUserBookPageAndQuiz(UserPrefs.getUserId(context), answer.bookId, answer.page, answer.quizIndex);
				updateRows(whereClause, cv);
			}else {
				String whereClause = WhereClauses.byBookPageAndQuiz(answer.bookId, answer.page, answer.quizIndex);
				updateRows(whereClause, cv);
			}
		} else {
			insertRow(cv);
		}
	}

	/**
	 * delete a row
	 */
	public void deleteAnswer(String bookId, int page, int index){
		if(UserPrefs.isLoggedIn()) {
			String whereClause = WhereClauses.byUserBookPageAndQuiz(UserPrefs.getUserId(context), bookId, page, index);
			deleteWhere(whereClause);
		}else {
			String whereClause = WhereClauses.byBookPageAndQuiz(bookId, page, index);
			deleteWhere(whereClause);
		}
	}

	public ArrayList<QuizAnswer> getAllAnswers(){
		return queryAnswers(null);
	}

	public ArrayList<QuizAnswer> getAnswers(String bookId) {
		if(UserPrefs.isLoggedIn()){
			String whereClause = WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId);
			return queryAnswers(whereClause);
		}
		return queryAnswers(WhereClauses.byBookId(bookId));
	}

	public SparseArray<QuizAnswer> getQuizAnswers(String bookId, int page) {
		if(UserPrefs.isLoggedIn()){
			String whereClause = WhereClauses.byUserBookAndPage(UserPrefs.getUserId(context), bookId, page);
			return queryQuizAnswers(whereClause);
		}
		String whereClause = WhereClauses.byBookAndPage(bookId, page);
		return queryQuizAnswers(whereClause);
	}

	private ArrayList<QuizAnswer> queryAnswers(String whereClause) {
		ArrayList<QuizAnswer> answers = new ArrayList<QuizAnswer>();
		Cursor cursor = null;
		try {
			// Rows are ordered by page. If the query or a QuizAnswer constructor throws a
			// RuntimeException, it is printed and the answers read so far are returned, which may
			// be an empty list.
			cursor = getDatabase().query(DbConstants.TYPE_ANSWERED, answerColumns(), whereClause, null,
					null, null, DbConstants.COL_PAGE);

			while (cursor != null && cursor.moveToNext()) {
				QuizAnswer answer = new QuizAnswer(cursor);
				answers.add(answer);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return answers;
	}

	private SparseArray<QuizAnswer> queryQuizAnswers(String whereClause) {
		SparseArray<QuizAnswer> quizAnswers = new SparseArray<QuizAnswer>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(DbConstants.TYPE_ANSWERED, answerColumns(), whereClause, null,
					null, null, DbConstants.COL_QUIZ_INDEX);

			while (cursor != null && cursor.moveToNext()) {
				QuizAnswer answer = new QuizAnswer(cursor);
				// Keyed by quiz index: if two rows share an index, for example two rows for index
				// 3, the one read later replaces the earlier one.
				quizAnswers.put(answer.quizIndex, answer);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return quizAnswers;
	}

	private String[] answerColumns() {
		// The uid column is not selected, so QuizAnswer objects built from these cursors see only
		// book, page, quiz index, answer and result.
		return new String[] { DbConstants.COL_BID, DbConstants.COL_PAGE,
				DbConstants.COL_QUIZ_INDEX, DbConstants.COL_QUIZ_ANSWER,
				DbConstants.COL_QUIZ_RESULT };
	}
}
