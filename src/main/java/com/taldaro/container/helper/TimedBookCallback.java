/*
 * Timeout fallback for BookLauncher.syncBook. It cancels the BookInfoTask and, like
 * ExceptedSeasonCallback.onError, opens code-generated books directly and sends others to
 * checkAccessCode against the stored expiry.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.BookInfoTask;
import com.taldaro.container.check.DismissListener;
import com.taldaro.database.DownloadRecord;

final class TimedBookCallback implements DismissListener {

	final BookInfoTask task;
	final DownloadRecord book;
	final Context context;

	TimedBookCallback(BookInfoTask task, DownloadRecord book, Context context) {
		this.task = task;
		this.book = book;
		this.context = context;
	}

	@Override
	public void onDismissed() {
		if (task != null) {
			task.cancel(true);
		}
		if (book.fromCodeGenerator) {
			BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		} else {
			BookLauncher.checkAccessCode(context, book, book.expired);
		}
	}
}
