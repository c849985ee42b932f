/*
 * Timeout fallback for the expiry request in BookLauncher.downloadAndOpen. It cancels the pending
 * ServerStatusTask with interruption and falls back to checkAccessCode on the stored expiry, the
 * same path ExpiryCheckCallback.onError takes.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.container.check.DismissListener;
import com.taldaro.container.check.ServerStatusTask;
import com.taldaro.database.DownloadRecord;

final class CancelDownloadCallback implements DismissListener {

	final ServerStatusTask task;
	final Context context;
	final DownloadRecord book;

	CancelDownloadCallback(ServerStatusTask task, Context context, DownloadRecord book) {
		this.task = task;
		this.context = context;
		this.book = book;
	}

	@Override
	public void onDismissed() {
		if (task != null) {
			task.cancel(true);
		}
		BookLauncher.checkAccessCode(context, book, book.expired);
	}
}
