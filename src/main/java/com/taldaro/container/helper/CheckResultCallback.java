/*
 * Receives the device-availability result of the DeviceInfoTask started in
 * BookLauncher.downloadBook. Both callbacks stop the timer and close the dialog if it is still
 * showing before doing anything else.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.widget.Toast;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.DeviceInfoListener;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.view.AnimatedLoadingDialog;

final class CheckResultCallback implements DeviceInfoListener {

	final DismissTimer progress;
	final AnimatedLoadingDialog dialog;
	final TimeoutFlag state;
	final Context context;
	final DownloadRecord book;

	CheckResultCallback(DismissTimer progress, AnimatedLoadingDialog dialog, TimeoutFlag state, Context context, DownloadRecord book) {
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
		// Once the TimeoutFlag is set, the reply is ignored entirely, including saving the flag,
		// because BookCancelCallback has already acted on the stored value.
		if (!state.expired) {
			if (available) {
				BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
			} else {
				Toast.makeText(context, R.string.exceed_available_count, Toast.LENGTH_LONG).show();
			}
			// Saved after acting on it, so later offline opens and timeouts reuse this answer.
			AppSettings.setAvailable(context, available);
		}
	}

	@Override
	public void onError() {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Unlike onResult, this path does not read the TimeoutFlag. The last saved availability
		// decides, and nothing new is saved.
		if (AppSettings.isAvailable(context)) {
			BookLauncher.showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		} else {
			Toast.makeText(context, R.string.exceed_available_count, Toast.LENGTH_LONG).show();
		}
	}
}
