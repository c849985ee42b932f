/*
 * Downloads the stored drawing document of each downloaded book for the current user and applies
 * it locally on a background thread. onPreExecute reads the user id and book ids on the main
 * thread before doInBackground runs fetchDrawings. onPostExecute then drops the id list.
 */
package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.services.s3.model.S3Object;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.database.DownloadDao;
import com.taldaro.user.UserPrefs;

import org.json.JSONObject;

import java.util.ArrayList;

public class DrawingPrefetchTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private String userId;
    private ArrayList<String> bookIds;

    public DrawingPrefetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        userId = UserPrefs.getUserId(context);
        bookIds = DownloadDao.getInstance(context).getDownloadedIds();
    }

    /** Fetches the user's drawing document of every downloaded book. */
    protected Void fetchDrawings(Void... unused) {
        // Nothing is fetched without a user id, a book list and a network connection.
        if (userId != null && bookIds != null && NetworkUtils.isNetworkConnected(context)) {
            for (String bookId : bookIds) {
                fetchDrawing(bookId, S3Helper.DRAWING_FILE);
            }
        }
        return null;
    }

    private void fetchDrawing(String bookId, String filename) {
        S3Object object = S3Helper.getDrawingObject(context, userId, bookId);
        // A missing object or unparseable content skips only that book; the loop continues with
        // the next one.
        if (object != null) {
            JSONObject json = NoteJson.readJson(object.getObjectContent());
            if (json != null) {
                DrawingSync.applyDrawings(context, userId, bookId, json, SyncPrefs.STATUS_OK, true);
            }
        }
    }

    public void onPostExecute(Void unused) {
        bookIds = null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchDrawings(params);
    }

}
