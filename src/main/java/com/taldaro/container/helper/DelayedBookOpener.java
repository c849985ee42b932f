/*
 * Posted by BookLauncher.showBook to run 32 ms after the running BookActivity is finished. It
 * starts a fresh one through startBookActivity, which still checks that the path exists.
 */
package com.taldaro.container.helper;

import android.content.Context;

final class DelayedBookOpener implements Runnable {

	final Context context;
	final String bookId;
	final String bookDir;

	DelayedBookOpener(Context context, String bookId, String bookDir) {
		this.context = context;
		this.bookId = bookId;
		this.bookDir = bookDir;
	}

	@Override
	public void run() {
		BookLauncher.startBookActivity(context, bookId, bookDir);
	}
}
