/*
 * Watches for reader inactivity with a Handler loop. startTimer records the current time and
 * schedules a check one minute out, and each check schedules the next one; markActive moves the
 * activity time forward. Once more than two minutes pass with no activity, a single check stores
 * the current page locally. When sync is available it also uploads the book's study data and
 * drawings, and it then stays quiet until markActive clears the flag.
 */
package com.taldaro.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taldaro.database.LastPageStore;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.LayoutIds;

public class IdleTimer extends Handler {
	private static final int IDLE_TIMEOUT_MS = 2 * 60 * 1000;
	private static final int CHECK_INTERVAL_MS = 1 * 60 * 1000;
	private long lastActivityMillis = -1;
	private boolean timerRunning = false;
	private boolean idleReported = false;
	/**
	 * Read once from a boolean resource; when it is false, startTimer does nothing and checks
	 * report nothing.
	 */
	private boolean enabled = false;
	private Context context;

	public IdleTimer(Context context) {
		this.context = context;
		enabled = context.getResources().getBoolean(LayoutIds.idleTimerEnabled);
	}

	public void markActive() {
		lastActivityMillis = System.currentTimeMillis();
		idleReported = false;
	}

	public void startTimer() {
		if (enabled && !timerRunning) {
			timerRunning = true;
			lastActivityMillis = System.currentTimeMillis();
			sendMessageDelayed(Message.obtain(), CHECK_INTERVAL_MS);
		}
	}

	public void stopTimer() {
		timerRunning = false;
		removeCallbacksAndMessages(null);
	}

	@Override
	public void handleMessage(Message msg) {
		if (enabled && !idleReported) {
			long elapsedMillis = System.currentTimeMillis() - lastActivityMillis;
			// The test is strictly greater than: with activity at 0 s, the checks at 60 s and 120
			// s pass, and the report happens at the 180 s check.
			if (elapsedMillis > IDLE_TIMEOUT_MS) {
				// report the current page once after the idle timeout
				int page = PageRenderer.getInstance(context).getCurrentPage();
				String userId = UserPrefs.getUserId(context);
				LastPageStore pageStore = LastPageStore.getInstance(context);
				// The page is stored locally before the upload, in this order. Only a signed-in
				// reader's study data goes up, and the drawings go with it.
				pageStore.upsertPage(ViewerConfig.bookId, page);
				if (S3SyncManager.isAvailable(context)) {
					S3SyncManager.uploadPage(context, userId, ViewerConfig.bookId, true);
					S3SyncManager.uploadDrawing(context, userId, ViewerConfig.bookId);
				}
				idleReported = true;
			}
		}
		sendMessageDelayed(Message.obtain(), CHECK_INTERVAL_MS);
	}
}
