/*
 * Holds a note's page and text for display; every row read from a cursor is tagged TYPE_SECOND,
 * and a null cursor leaves the fields at their defaults.
 */
package com.taldaro.database;

import android.database.Cursor;

public class NoteSnippet {
  public static final int TYPE_FIRST = 100;
  public static final int TYPE_SECOND = 101;
  public static final int TYPE_THIRD = 102;

  public int type;
  public int page;
  public String noteText;

  public NoteSnippet() {
  }

  public NoteSnippet(Cursor cursor) {
    if (cursor != null) {
      this.page = cursor.getInt(cursor.getColumnIndex("page"));
      this.noteText = cursor.getString(cursor.getColumnIndex("note_text"));
      this.type = TYPE_SECOND;
    }
  }
}
