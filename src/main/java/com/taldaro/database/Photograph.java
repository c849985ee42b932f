/*
 * Holds a photo's page and uri, built from a page number alone or from a photograph row; a null
 * cursor leaves both fields unset.
 */
package com.taldaro.database;

import android.database.Cursor;

public class Photograph {

  public int page;
  public String photoUri;

  public Photograph() {
  }

  public Photograph(int page) {
    this.page = page;
  }

  public Photograph(Cursor cursor) {
    if (cursor != null) {
      this.page = cursor.getInt(cursor.getColumnIndex("page"));

      this.photoUri = cursor.getString(cursor.getColumnIndex("photo_uri"));
    }
  }
}
