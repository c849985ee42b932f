/*
 * Handles the expiry-status reply that BookLauncher.downloadAndOpen requests for books not marked
 * purchased. Both callbacks stop the timer and close a showing dialog first.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.ServerStatusListener;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.database.DownloadRecord;
import com.taldaro.view.AnimatedLoadingDialog;

final class ExpiryCheckCallback implements ServerStatusListener {

	final DismissTimer progress;
	final AnimatedLoadingDialog dialog;
	final TimeoutFlag state;
	final Context context;
	final DownloadRecord book;

	ExpiryCheckCallback(DismissTimer progress, AnimatedLoadingDialog dialog,
	                    TimeoutFlag state, Context context, DownloadRecord book) {
		this.progress = progress;
		this.dialog = dialog;
		this.state = state;
		this.context = context;
		this.book = book;
	}

	@Override
	public void onResult(boolean available) {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!state.expired) {
			if (available) {
				// A true reply refetches season info with force true, so resetBooks marks records
				// if a new expiry is found. A false reply goes straight to the device check.
				BookLauncher.fetchBook(context, book, true);
			} else {
				BookLauncher.downloadBook(context, book);
			}
		}
	}

	@Override
	public void onError() {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Errors take the same fallback as CancelDownloadCallback and are not gated by the
		// TimeoutFlag.
		BookLauncher.checkAccessCode(context, book, book.expired);
	}
}
