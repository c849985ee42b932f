/*
 * Handles the season-info reply from BookLauncher.fetchBook. The JSON is parsed into a Season, and
 * the expiry matching the book's type is stored on the record and in the database. The flow then
 * continues with syncBook, and the parsed season is posted on the event bus. Errors skip the
 * parsing and go straight to syncBook.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.SeasonInfoListener;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.container.data.Season;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.view.AnimatedLoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class SeasonResultCallback implements SeasonInfoListener {

	final DismissTimer progress;
	final AnimatedLoadingDialog dialog;
	final TimeoutFlag state;
	final DownloadRecord book;
	final Context context;
	final boolean forceRefresh;

	SeasonResultCallback(DismissTimer progress, AnimatedLoadingDialog dialog,
	                     TimeoutFlag state, DownloadRecord book, Context context,
	                     boolean forceRefresh) {
		this.progress = progress;
		this.dialog = dialog;
		this.state = state;
		this.book = book;
		this.context = context;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void onResponse(String result) {
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Once the TimeoutFlag is set, CancelLoaderCallback has already run syncBook, so the reply
		// is dropped and no season is posted.
		if (!state.expired) {
			try {
				Season season = new Season(new JSONObject(result));
				String expired = null;
				// Only types 0 and 4 select an expiry; for example, type 4 reads
				// latestVideoExpiry. Any other type leaves it null and takes the expired-message
				// branch.
				switch (book.type) {
					case 0:
						expired = season.latestExpiry;
						break;
					case 4:
						expired = season.latestVideoExpiry;
						break;
				}
				if (!TextUtils.isEmpty(expired)) {
					book.expired = expired;

					DownloadDao.getInstance(context).updateExpired(book.bookId, expired);
					// resetBooks runs before syncBook, so the purchase marks are in place before
					// the book check. With forceRefresh false it does nothing.
					BookLauncher.resetBooks(context, forceRefresh);
					BookLauncher.syncBook(context, book);
				} else {
					Toast.makeText(context, R.string.access_code_book_expired, Toast.LENGTH_LONG).show();
				}
				// Posted whether or not an expiry was found.
				EventBus.post(new SeasonHolder(season));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onError() {
		// Continues with syncBook without reading the TimeoutFlag.
		progress.cancelTimer();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		BookLauncher.syncBook(context, book);
	}
}
