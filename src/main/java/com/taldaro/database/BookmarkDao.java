/*
 * Adds bookmark rows, each holding a book id and a page, to the bookmarked table through the
 * shared instance from getInstance; when a user is logged in, the row also gets that user's id.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;

import com.taldaro.user.UserPrefs;

public class BookmarkDao extends DatabaseHelper {

	private volatile static BookmarkDao instance;

	public static BookmarkDao getInstance(Context context) {
		if(instance == null) {
			synchronized (BookmarkDao.class) {
				if(instance == null) {
					instance = new BookmarkDao(context);
				}
			}
		}
		return instance;
	}

    private BookmarkDao(Context context) {
        super(context);
        this.context = context;
        tableName = DbConstants.TYPE_BOOKMARKED;
    }

	public boolean addBookmark(String bookId, int page) {
		ContentValues cv = new ContentValues();
		if(UserPrefs.isLoggedIn()){
			cv.put(DbConstants.COL_UID, UserPrefs.getUserId(context));
		}
		cv.put(DbConstants.COL_BID, bookId);
		cv.put(DbConstants.COL_PAGE, page);

		// No existing-row check is made, so repeating a call adds another row; the return value is
		// whatever insertRow reports.
		return insertRow(cv);
	}

}
