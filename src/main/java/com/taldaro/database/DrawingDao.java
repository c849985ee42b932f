package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;

import com.taldaro.user.UserPrefs;

/**
 * DAO for the drawing table. It stores which pages of a book have a drawing.
 */
public class DrawingDao extends DatabaseHelper {
	private volatile static DrawingDao instance;

	public static DrawingDao getInstance(Context context) {
		if(instance == null) {
			synchronized (DrawingDao.class) {
				if(instance == null) {
					instance = new DrawingDao(context);
				}
			}
		}
		return instance;
	}

	private DrawingDao(Context context) {
		super(context);
		this.context = context;
		tableName = DbConstants.TYPE_DRAWING;
	}

	/**
	 * 새 그림을 db 에 저장한다. 기존에 그림이 존재할 경우, 새로 등록을 하지 않는다.
	 * 
	 * @return 그림이 이미 있거나 새로 등록된 경우 true. 그렇지 않은 경우 false
	 */
	public boolean saveDrawing(String bookId, int page) {
		boolean result = existsPage(bookId, page);
		if (!result) {
			ContentValues cv = new ContentValues();
			if(UserPrefs.isLoggedIn()) {
				cv.put(DbConstants.COL_UID, UserPrefs.getUserId(context));
			}
			cv.put(DbConstants.COL_BID, bookId);
			cv.put(DbConstants.COL_PAGE, page);
			result = insertRow(cv);
		}
		return result;
	}

}
