/*
 * Handles the server's reply to a download-status check for a code-generated book, started by
 * BookLauncher.openTimedBook. Both callbacks first stop the DismissTimer. The loading dialog is
 * closed and the reply acted on only if the shared TimeoutFlag is still unset. A successful reply
 * may refresh the stored expiry before the access code is verified again.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.api.ApiClient;
import com.taldaro.api.ResponseListener;
import com.taldaro.api.ResponseParser;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.container.holder.KeyValue;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;
import com.taldaro.view.AnimatedLoadingDialog;

final class AccessCodeDownloadCallback implements ResponseListener {
	final DismissTimer progress;
	final TimeoutFlag state;
	final AnimatedLoadingDialog dialog;
	final DownloadRecord book;
	final Context context;
	final ApiClient checker;

	AccessCodeDownloadCallback(DismissTimer progress, TimeoutFlag state,
	                           AnimatedLoadingDialog dialog, DownloadRecord book,
	                           Context context, ApiClient checker) {
		this.progress = progress;
		this.state = state;
		this.dialog = dialog;
		this.book = book;
		this.context = context;
		this.checker = checker;
	}

	@Override
	public void onResult(String data) {
		progress.cancelTimer();
		if (!state.expired) {
			dialog.dismiss();

			String expired = ResponseParser.getExpiredDate(data);
			// Only a non-null expiry that differs from the record's value is written to the
			// record, the database and the event bus. An unchanged or missing value leaves all
			// three as they were.
			if (expired != null && !expired.equals(book.expired)) {
				book.expired = expired;

				DownloadDao.getInstance(context).updateExpired(book.bookId, expired);
				EventBus.post(new KeyValue(book.bookId, expired));
			}
			// Runs even when the expiry did not change, using whatever value the record now holds.
			BookLauncher.verifyAccessCode(context, book, book.expired);
		}
	}

	@Override
	public void onError(int errorCode, String error) {
		progress.cancelTimer();
		if (!state.expired) {
			dialog.dismiss();
			checker.showMessage(errorCode);
		}
		// The deletion for these error codes runs whether or not the TimeoutFlag is already set.
		if (100 == errorCode || 200 == errorCode) {
			new ContentDeleteTask(context, book).execute();
		}
		if (1100 == errorCode) {
			new ContentDeleteTask(context, book).execute();
		}
	}
}
