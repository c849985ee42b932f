/*
 * Holds one answered table row, reads quiz_result as true for any non-zero value, and converts the
 * row back to ContentValues.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.database.Cursor;

public class QuizAnswer {

  public String bookId;
  public int page;
  public int quizIndex;
  public String quizAnswer;
  public boolean quizResult;

  public QuizAnswer() {
  }

  public QuizAnswer(Cursor cursor) {
    if (cursor != null) {
      this.quizIndex = cursor.getInt(cursor.getColumnIndex("quiz_index"));
      this.bookId = cursor.getString(cursor.getColumnIndex("bid"));
      this.page = cursor.getInt(cursor.getColumnIndex("page"));
      this.quizAnswer = cursor.getString(cursor.getColumnIndex("quiz_answer"));
      this.quizResult = cursor.getInt(cursor.getColumnIndex("quiz_result")) != 0;
    }
  }

  /**
   * With saveAnswer false, quiz_answer is left out, so an update keeps the stored answer and an
   * insert gets the empty-string default; uid is never included.
   */
  public ContentValues toContentValues(boolean saveAnswer) {
    ContentValues values = new ContentValues();

    values.put("bid", this.bookId);
    values.put("page", this.page);
    values.put("quiz_index", this.quizIndex);
    values.put("quiz_result", this.quizResult);

    if (saveAnswer) values.put("quiz_answer", this.quizAnswer);

    return values;
  }
}
