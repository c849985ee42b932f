/*
 * Keeps the page last reached for each book, per logged-in user, in the lastpage table, through a
 * lazily created singleton over DatabaseHelper. Reads return the first matching page, or 0. Writes
 * either insert plainly, or through upsertPage check for an existing row first and then update or
 * insert. Every selection is built from the login state at call time.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldaro.user.UserPrefs;

public class LastPageStore extends DatabaseHelper {

    private static volatile LastPageStore instance;

    /**
     * Double-checked locking on the volatile field; only the Context from the first call is kept,
     * and later arguments are ignored.
     */
    public static LastPageStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LastPageStore.class) {
                if (instance == null) {
                    instance = new LastPageStore(context);
                }
            }
        }
        return instance;
    }

    private LastPageStore(Context context) {
        super(context);
        // Needed because DatabaseHelper's constructor leaves context unset.
        this.context = context;
        tableName = "lastpage";
    }

    public int getPage(String bookId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return queryPage(WhereClauses.byUserAndBook(userId, bookId));
        } else {
            return queryPage(WhereClauses.byBookId(bookId));
        }
    }

    /**
     * Returns 0 both when no row matches and on error, so a saved page 0 looks the same as no
     * saved position; only the first row is read.
     */
    private int queryPage(String selection) {
        Cursor cursor = null;
        int page = 0;
        try {
            String[] columns = {"page"};
            cursor = getDatabase().query("lastpage", columns, selection, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                page = cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return page;
    }

    /**
     * Always inserts; if a row with the same key already exists the insert fails, and insertRow's
     * false result is discarded.
     */
    public void savePage(String bookId, int page) {
        ContentValues cv = new ContentValues();
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            cv.put("uid", userId);
        }
        cv.put("bid", bookId);
        cv.put("page", page);
        insertRow(cv);
    }

    public void upsertPage(String bookId, int page) {
        ContentValues cv = new ContentValues();
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            cv.put("uid", userId);
        }
        cv.put("bid", bookId);
        cv.put("page", page);

        if (existsBook(bookId)) {
            updateRow(bookId, cv);
        } else {
            insertRow(cv);
        }
    }

    private void updateRow(String bookId, ContentValues cv) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserAndBook(userId, bookId);
        } else {
            selection = WhereClauses.byBookId(bookId);
        }
        updateRows(selection, cv);
    }
}
