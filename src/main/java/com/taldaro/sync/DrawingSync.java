/*
 * Restores a book's per-page pen drawings from a sync JSON object into files and the drawing
 * table. applyDrawings chooses a sync mode, deletes all existing drawings first in mode 100, and
 * passes the drawings array to restoreDrawings. That method walks the array page by page and,
 * depending on the mode, replaces, adds or keeps each page's file through restoreDrawing. Stored
 * sync state comes from the getEtag and getTimestamp helpers.
 */
package com.taldaro.sync;

import android.content.Context;

import com.taldaro.ViewerConfig;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.DrawingDao;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.pen.CanvasStorage;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawingSync extends SyncPrefs {

    /**
     * Deletes every file in the book's page-notes directory and then every drawing row for the
     * book; a missing directory only skips the file step.
     */
    private static void deleteDrawings(Context context, String bookId) {
        DownloadRecord downloadRecord = DownloadDao.getInstance(context).getDownload(bookId);
        String downloadDirectory = ViewerConfig.buildBookPath(downloadRecord.storage, downloadRecord.bookId, downloadRecord.xml);
        String pageNotesDir = com.taldaro.viewer.ViewerConfig.pageNotesDir(downloadDirectory);

        final File drawingDir = new File(pageNotesDir);
        if (drawingDir != null && drawingDir.exists()) {
            for (File drawing : drawingDir.listFiles()) {
                if (drawing != null && drawing.exists()) {
                    drawing.delete();
                }
            }
        }

        DrawingDao.getInstance(context).deleteByBook(bookId);
    }

    /**
     * Turns the page's lines array into LineInfo objects, saves them to the path from pngPathInDir
     * with the pending flag, and records the page in the drawing table; a page object without
     * lines writes nothing.
     */
    private static void restoreDrawing(Context context, String bookPath, String bookId, int pageIndex, JSONObject pageJsonObject, boolean pendingDrawing) throws JSONException {
        if (pageJsonObject != null && pageJsonObject.has("lines")) {
            String drawingXmlPath = PathUtil.pngPathInDir(context, bookPath, pageIndex);
            ArrayList<CanvasStorage.LineInfo> list = new ArrayList<>();
            JSONArray linesJsonArray = pageJsonObject.getJSONArray("lines");
            for (int i = 0, n = linesJsonArray.length(); i < n; i++) {
                JSONObject lineJsonObject = linesJsonArray.getJSONObject(i);
                CanvasStorage.LineInfo lineInfo = new CanvasStorage.LineInfo(lineJsonObject);
                list.add(lineInfo);
            }
            CanvasStorage.saveDrawing(drawingXmlPath, list, pendingDrawing);
            DrawingDao.getInstance(context).saveDrawing(bookId, pageIndex);
        } else {
            return;
        }

    }

    private static void restoreDrawings(Context context, int syncMode, String bookId, JSONArray drawingsArray, boolean isPending) throws JSONException {
        DownloadDao downloadDao = DownloadDao.getInstance(context);
        DownloadRecord downloadRecord = downloadDao.getDownload(bookId);
        String bookPath = ViewerConfig.getBookPath(downloadRecord);
        String pageNotesDir = com.taldaro.viewer.ViewerConfig.pageNotesDir(bookPath);
        int n = drawingsArray.length();

        // The page-notes directory is created before the loop so the saves have a folder to write
        // into.
        PathUtils.createDirectory(pageNotesDir);

        JSONObject pageJsonObject;
        int index;

        for (int i = 0; i < n; i++) {
            pageJsonObject = drawingsArray.getJSONObject(i);
            // JSON page numbers start at 1 and stored indexes at 0: page 1 maps to index 0.
            index = pageJsonObject.getInt("page") - 1;

            switch (syncMode) {
                // Mode 102 deletes the local page file before restoring, so a page without lines
                // ends up with no file; mode 100 only restores, since applyDrawings has already
                // cleared everything; mode 103 restores only pages with no local file, keeping
                // local drawings; any other mode changes nothing.
                case 102:
                    PathUtils.deleteFile(PathUtil.pngPathInDir(context, bookPath, index));
                    restoreDrawing(context, bookPath, bookId, index, pageJsonObject, isPending);
                    break;

                case 100:
                    restoreDrawing(context, bookPath, bookId, index, pageJsonObject, isPending);
                    break;

                case 103:
                    File drawing = new File(PathUtil.pngPathInDir(context, bookPath, index));
                    if (drawing == null || !drawing.exists()) {
                        restoreDrawing(context, bookPath, bookId, index, pageJsonObject, isPending);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public static void applyDrawings(Context context, String uid, String bookId, JSONObject userJson, int defaultSyncMode, boolean pendingDrawing) {
        try {
            final JSONArray drawingsArray = userJson.has("drawings") ? userJson.getJSONArray("drawings") : null;
            int syncMode = defaultSyncMode;

            // With no stored etag the mode is chosen by timestamps, overriding defaultSyncMode: a
            // local timestamp of 2000 against a JSON timestamp of 1500 gives 103, while an equal
            // or older local value gives 102.
            if (getEtag(context, uid, bookId) == null) {
                final long timestamp = userJson.getLong("timestamp");
                long userTimestamp = getTimestamp(context, uid, bookId);

                syncMode = userTimestamp > timestamp ? 103 : 102;
            }

            // clear the drawings before restoring.
            if (100 == syncMode) {
                deleteDrawings(context, bookId);
            }

            // A missing or empty drawings array skips restoring, though in mode 100 the local
            // drawings are already deleted.
            if (drawingsArray != null && drawingsArray.length() > 0) {
                restoreDrawings(context, syncMode, bookId, drawingsArray, pendingDrawing);
            }
        } catch (org.json.JSONException e) {
            // A JSON error stops the page loop partway, leaving earlier pages already written.
            e.printStackTrace();
        }
    }

}
