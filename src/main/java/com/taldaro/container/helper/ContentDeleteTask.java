/*
 * Deletes downloaded books and all their stored data as an AsyncTask that shows a loading dialog
 * while it runs. Before work starts, it posts a LabelHolder for each item whose download status is
 * not DONE. In the background, every book is removed from each per-book store and its content
 * directory is deleted. Afterwards, the dialog is dismissed and a ContentHolder is posted so
 * listeners can refresh.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.ViewerConfig;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.database.AnswerDao;
import com.taldaro.database.BookmarkDao;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.DrawingDao;
import com.taldaro.database.LastPageStore;
import com.taldaro.database.NoteStore;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.Status;
import com.taldaro.model.EventBus;
import com.taldaro.model.ContentHolder;
import com.taldaro.model.LabelHolder;
import com.taldaro.view.AnimatedLoadingDialog;

import java.util.ArrayList;

public class ContentDeleteTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    /**
     * The single-item constructor wraps its record in a new list, while the list constructor keeps
     * the caller's list itself, so later changes to it alter what gets deleted.
     */
    private ArrayList<DownloadRecord> items;
    private AnimatedLoadingDialog progressDialog;

    public ContentDeleteTask(Context context, DownloadRecord item) {
        this.context = context;
        items = new ArrayList<>();
        items.add(item);
    }

    public ContentDeleteTask(Context context, ArrayList<DownloadRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new AnimatedLoadingDialog(context);
        progressDialog.show();

        for (DownloadRecord item : items) {
            // Runs on the UI thread before any deletion, so these events fire while the records
            // still exist.
            if (com.taldaro.downloader.Status.fromCode(item.status) != com.taldaro.downloader.Status.DONE) {
                EventBus.post(new LabelHolder(item.bookId));
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (DownloadRecord item : items) {
            String bookId = item.bookId;

            // Each store is cleared by book id before the files go, so a book's database rows are
            // gone even if the directory removal fails.
            DownloadDao.getInstance(context).deleteByBook(bookId);
            LastPageStore.getInstance(context).deleteByBook(bookId);
            AnswerDao.getInstance(context).deleteByBook(bookId);
            BookmarkDao.getInstance(context).deleteByBook(bookId);
            DrawingDao.getInstance(context).deleteByBook(bookId);
            NoteStore.getInstance(context).deleteByBook(bookId);
            BookshelfDao.getInstance(context).deleteByBook(bookId);
            PurchaseDao.getInstance(context).deleteByBook(bookId);

            // The directory path comes from the record's storage, book id and xml values, so a
            // record with changed storage would point at a different directory.
            String contentPath = ViewerConfig.buildBookPath(item.storage, bookId, item.xml);
            PathUtils.deleteDirectory(contentPath);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Guards against a dialog already dismissed, for example by the activity closing during
        // the task.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Posted once, after every item has been processed.
        EventBus.post(new ContentHolder());
    }
}
