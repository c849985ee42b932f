/*
 * Handles the book-info reply from BookLauncher.syncBook. When exists is true, code-generated
 * books open directly and all others go through the device check in downloadBook. When it is
 * false, the excepted_from_season message is shown.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.widget.Toast;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.BookInfoListener;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.view.AnimatedLoadingDialog;

final class ExceptedSeasonCallback implements BookInfoListener {

	final DismissTimer progress;
	final AnimatedLoadingDialog dialog;
	final TimeoutFlag state;
	final DownloadRecord book;
	final Context context;

	ExceptedSeasonCallback(DismissTimer progress, AnimatedLoadingDialog dialog,
	                       TimeoutFlag state, DownloadRecord book, Context context) {
		this.progress = progress;
		this.dialog = dialog;
		this.state = state;
		this.book = book;
		this.context = context;
	}

	@Override
	public void onResult(boolean exists) {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Ignored once the TimeoutFlag is set, since TimedBookCallback has already moved on.
		if (!state.expired) {
			if (exists) {
				if (book.fromCodeGenerator) {
					BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
				} else {
					BookLauncher.downloadBook(context, book);
				}
			} else {
				Toast.makeText(context, R.string.excepted_from_season, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onError() {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (book.fromCodeGenerator) {
			BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		} else {
			BookLauncher.checkAccessCode(context, book, book.expired);
		}
	}
}
