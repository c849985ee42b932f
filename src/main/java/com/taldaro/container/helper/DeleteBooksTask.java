/*
 * Removes a list of books from the given user's bookshelf off the main thread while a loading
 * dialog is shown. onPreExecute creates and shows the dialog on the UI thread. doInBackground
 * performs every removal inside one BookshelfDao transaction. onPostExecute closes the dialog and
 * posts a ContentHolder event.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;
import com.taldaro.model.ContentHolder;
import com.taldaro.view.AnimatedLoadingDialog;

import java.util.ArrayList;

public class DeleteBooksTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private ArrayList<DownloadRecord> books;
    private String userId;
    private AnimatedLoadingDialog dialog;

    public DeleteBooksTask(Context context, ArrayList<DownloadRecord> books, String userId) {
        this.context = context;
        this.books = books;
        this.userId = userId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = new AnimatedLoadingDialog(context);
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The loop sits inside one transaction, and endTransaction(true) is reached only if no
        // removal throws. An empty list just opens and ends a transaction with nothing in it.
        BookshelfDao.getInstance(context).beginTransaction();
        for (DownloadRecord book : books) {
            BookshelfDao.getInstance(context).removeFromBookshelf(userId, book.bookId);
        }
        BookshelfDao.getInstance(context).endTransaction(true);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // dialog is null only if onPreExecute never ran.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        EventBus.post(new ContentHolder());
    }
}
