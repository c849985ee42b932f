/*
 * DismissListener handed to the DismissTimer in BookLauncher.downloadBook, acting as the fallback
 * when the device check is given up on.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.widget.Toast;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.DeviceInfoTask;
import com.taldaro.container.check.DismissListener;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;

final class BookCancelCallback implements DismissListener {

	final DeviceInfoTask task;
	final Context context;
	final DownloadRecord book;

	BookCancelCallback(DeviceInfoTask task, Context context, DownloadRecord book) {
		this.task = task;
		this.context = context;
		this.book = book;
	}

	@Override
	public void onDismissed() {
		// The pending DeviceInfoTask is cancelled, then the book opens or not according to the
		// availability last saved in AppSettings, the same rule CheckResultCallback.onError
		// follows.
		if (task != null) {
			task.cancel(true);
		}
		if (AppSettings.isAvailable(context)) {
			BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		} else {
			Toast.makeText(context, R.string.exceed_available_count, Toast.LENGTH_LONG).show();
		}
	}
}
