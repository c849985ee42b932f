/*
 * Holds one bookmarked page read from a cursor's bid and page columns; a null cursor leaves both
 * fields unset.
 */
package com.taldaro.database;

import android.database.Cursor;

public class Bookmark {

  public String bookId;
  public int page;

  public Bookmark(Cursor cursor) {
    if (cursor != null) {
	this.bookId = cursor.getString(cursor.getColumnIndex("bid"));
	this.page = cursor.getInt(cursor.getColumnIndex("page"));
    }
  }
}
