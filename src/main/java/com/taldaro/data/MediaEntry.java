/*
 * Copies the _ID and DATA columns of the cursor's current row. The cursor must already be on a
 * row, and the caller keeps ownership of it.
 */
package com.taldaro.data;

import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

/**
 * One image of the media store: its id and file path, read from the cursor's current row.
 */
public class MediaEntry {
	public long id;
	public String path;

	public MediaEntry(Cursor cursor) {
		id = cursor.getLong(cursor.getColumnIndex(Media._ID));
		path = cursor.getString(cursor.getColumnIndex(Media.DATA));
	}
}
