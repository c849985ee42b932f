/*
 * Timeout fallback for openTimedBook: when the status check is given up on, the access code is
 * verified against the expiry already stored on the record.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.container.check.DismissListener;
import com.taldaro.database.DownloadRecord;

final class BookOpenCallback implements DismissListener {

	final Context context;
	final DownloadRecord book;

	BookOpenCallback(Context context, DownloadRecord book) {
		this.context = context;
		this.book = book;
	}

	@Override
	public void onDismissed() {
		BookLauncher.verifyAccessCode(context, book, book.expired);
	}
}
