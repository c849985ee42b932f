/*
 * Keeps bookshelf rows that pair a shelf name with a book id, and lists a shelf's books by joining
 * those rows with the download table on bid. Adding checks for an existing pair first, while
 * renaming and removing act directly on the matching rows. No method here looks at login state, so
 * shelves are not scoped by user.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;


import java.util.ArrayList;

public class BookshelfDao extends DatabaseHelper {
	private volatile static BookshelfDao instance;

	public static BookshelfDao getInstance(Context context) {
		if(instance == null) {
			synchronized(BookshelfDao.class){
				if(instance == null) {
					instance = new BookshelfDao(context);					
				}
			}
		}
		return instance;
	}

	private BookshelfDao(Context context) {
		super(context);
		this.context = context;
		tableName = DbConstants.TYPE_BOOKSHELF;
	}

	public ArrayList<DownloadRecord> getBooks(String shelfName) {
		return queryBooks(shelfName, (String) null);
	}

	public ArrayList<DownloadRecord> queryBooks(String shelfName,
			String sortedColumn) {
		Cursor cursor = null;
		ArrayList<DownloadRecord> records = new ArrayList<DownloadRecord>();
		try {
			// shelfName is bound through the ? argument, while sortedColumn is concatenated into
			// the ORDER BY text unchanged, so it is read as SQL rather than as a value.
			String query = "SELECT * FROM download "
					+ "INNER JOIN bookshelf "
					+ "ON download.bid=bookshelf.bid "
					+ "WHERE bookshelf." + DbConstants.COL_BOOKSHELF_NAME + "=?" +
					" order by " + sortedColumn;
			cursor = getDatabase().rawQuery(query, new String[] { shelfName });
			while (cursor != null && cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord(cursor);
				records.add(record);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return records;
	}

	public void addToBookshelf(String shelfName, String bookId) {
		// Checking first keeps this method from inserting the same shelf and book pair twice.
		if (!isOnBookshelf(shelfName, bookId)) {
			ContentValues cv = new ContentValues();
			cv.put(DbConstants.COL_BOOKSHELF_NAME, shelfName);
			cv.put(DbConstants.COL_BID, bookId);
			insertRow(cv);
		}
	}

	public boolean isOnBookshelf(String shelfName, String bookId) {
		String whereClause = WhereClauses.byBookshelfAndBook(shelfName, bookId);
		return hasRows(whereClause);
	}

	/**
	 * 특정 책장의 이름을 변경한다.
	 */
	public void moveToBookshelf(String shelfName, String newName) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_BOOKSHELF_NAME, newName);
		// Every row of the old shelf is relabeled. If newName already has rows, the two shelves
		// merge, and a book present on both then appears twice under newName.
		updateRows(WhereClauses.byBookshelf(shelfName), cv);
	}

	/**
	 * remove the book from the shelf
	 */
	public void removeFromBookshelf(String shelfName, String bookId) {
		String whereClause = WhereClauses.byBookshelfAndBook(shelfName, bookId);
		deleteWhere(whereClause);
	}
}
