/*
 * Stores and reads per-page photo references for a book in the photograph table, through one
 * shared instance created on first use. savePhoto tags a row with the user id only when someone is
 * logged in, and getPhotos makes the same check to choose between a user-book-page filter and a
 * book-page filter.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldaro.user.UserPrefs;

import java.util.ArrayList;

public class PhotoDao extends DatabaseHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built object.
     */
    private static volatile PhotoDao instance;

    /**
     * The Context of the first call is kept for the life of the process; arguments passed on later
     * calls are ignored.
     */
    public static PhotoDao getInstance(Context c) {
        if (instance == null) {
            synchronized (PhotoDao.class) {
                if (instance == null) {
                    instance = new PhotoDao(c);
                }
            }
        }

        return instance;
    }

    private PhotoDao(Context c) {
        super(c);

        this.context = c;
        this.tableName = "photograph";
    }

    public boolean savePhoto(String bookCode, int page, String photoUri) {
        ContentValues c = new ContentValues();
        if (UserPrefs.isLoggedIn()) {
            c.put("uid", UserPrefs.getUserId(context));
        }

        c.put("bid", bookCode);
        c.put("page", page);
        c.put("photo_uri", photoUri);

        return insertRow(c);
    }

    public ArrayList<Photograph> getPhotos(String bookCode, int page) {
        if (UserPrefs.isLoggedIn()) {
            return queryPhotos(WhereClauses.byUserBookAndPage(UserPrefs.getUserId(context), bookCode, page));
        } else {
            return queryPhotos(WhereClauses.byBookAndPage(bookCode, page));
        }
    }

    private ArrayList<Photograph> queryPhotos(String selection) {
        Cursor c = null;
        ArrayList<Photograph> photos = new ArrayList<>();
        try {
            // Only page and photo_uri are selected, so each Photograph is built from just those
            // two columns; on a RuntimeException the rows read so far are returned.
            c = getDatabase().query("photograph", new String[]{
                            "page",
                            "photo_uri"},
                    selection, null, null, null, null);

            while (c != null && c.moveToNext()) {
                photos.add(new Photograph(c));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return photos;
    }
}
