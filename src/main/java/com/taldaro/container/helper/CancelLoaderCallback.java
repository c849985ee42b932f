/*
 * Timeout fallback for BookLauncher.fetchBook. It cancels the season request and continues with
 * syncBook, the same step SeasonResultCallback.onError takes, so the book-info check still runs
 * without season data.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.container.check.DismissListener;
import com.taldaro.container.check.SeasonInfoTask;
import com.taldaro.database.DownloadRecord;

final class CancelLoaderCallback implements DismissListener {

	final SeasonInfoTask task;
	final Context context;
	final DownloadRecord book;

	CancelLoaderCallback(SeasonInfoTask task, Context context, DownloadRecord book) {
		this.task = task;
		this.context = context;
		this.book = book;
	}

	@Override
	public void onDismissed() {
		if (task != null) {
			task.cancel(true);
		}
		BookLauncher.syncBook(context, book);
	}
}
