/*
 * Shows a book in a BookContainer with the main menu. To the base reader it adds an idle timer, an
 * event-bus subscription and, on a fresh start, a download of the reader's saved page and drawings
 * through S3SyncManager. Page layout is applied by a Runnable posted to the container. The system
 * UI is refreshed on create, on focus changes and on keyboard open and close when
 * LayoutIds.IMMERSIVE_ENABLED is true, and always on RefreshSystemUiEvent. Photos attached to a
 * page are saved through PhotoDao, and finishing the activity turns off read-to-me and automatic
 * page turning.
 */
package com.taldaro.viewer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.taldaro.database.LastPageStore;
import com.taldaro.database.PhotoDao;
import com.taldaro.model.EventBus;
import com.taldaro.sync.BackupCallback;
import com.taldaro.sync.IdleTimer;
import com.taldaro.sync.S3SyncManager;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.main.BookContainer;
import com.taldaro.viewer.model.ViewerResumedEvent;
import com.taldaro.viewer.model.KeyboardOpenedEvent;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.model.KeyboardClosedEvent;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.view.menu.MainMenu;

import com.squareup.otto.Subscribe;

public class BookActivity extends AbsBookActivity implements BackupCallback {

	BookContainer container;
	private MainMenu menu;
	private IdleTimer idleTimer;

	@Override public void onCreate(Bundle savedInstanceState) {
		if (getResources().getBoolean(LayoutIds.IMMERSIVE_ENABLED)) {
			DisplayUtils.refreshSystemUi(this);
		}
		// Has to run before the container is used, since the base onCreate opens the book and
		// creates the renderer that the posted loader reads.
		super.onCreate(savedInstanceState);
		setContentView(ViewerArrays.BOOK_LAYOUT);
		container = (BookContainer) findViewById(ViewerIds.BOOK_CONTAINER);
		// Posted so that pages per view and the turn mode are applied once the container is
		// attached, after onCreate returns.
		container.post(new DeferredPageLoader(this));
		menu = (MainMenu) findViewById(ViewerIds.MAIN_MENU);
		idleTimer = new IdleTimer(this);
		// A signed-in reader's study data and drawings of the book come down when it opens;
		// onComplete then shows the page read last.
		if (savedInstanceState == null && S3SyncManager.isAvailable(this)) {
			S3SyncManager.setListener(this);
			S3SyncManager.downloadPage(this, UserPrefs.getUserId(this), ViewerConfig.bookId);
			S3SyncManager.downloadDrawing(this, UserPrefs.getUserId(this), ViewerConfig.bookId);
		}
		EventBus.register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		container.resumeMode();
		EventBus.post(new ViewerResumedEvent());
		idleTimer.startTimer();
	}

	@Override public void onUserInteraction() {
		super.onUserInteraction();
		// Each user interaction is reported to the idle timer.
		idleTimer.markActive();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (getResources().getBoolean(LayoutIds.IMMERSIVE_ENABLED)) {
			DisplayUtils.refreshSystemUi(this);
		}
	}

	@Override public void onPause() {
		super.onPause();
		container.pauseMode();
		idleTimer.stopTimer();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Only a finishing activity resets the two reading preferences; a recreation keeps them.
		if (isFinishing()) {
			resetReadingPrefs();
		}
		EventBus.unregister(this);
	}

	@Override protected void onBookSelected(String bookId, String bookPath) {
	}

	/** A sync went through: shows the page the sync keeps under the book id. */
	@Override public void onComplete() {
		EventBus.post(new PageNavigateEvent(LastPageStore.getInstance(this).getPage(ViewerConfig.bookId), -1));
	}

	@Override public void onError() {
	}

	@Override public void onCancel() {
	}

	@Override public void onBackPressed() {
		// Back first closes an open menu, and leaves the activity only when no menu is showing.
		if (menu.isMenuShowing()) {
			menu.dismissMenus();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onBookPageChanged(int page, String path) {
		// A null path changes nothing, not even the menu's current page.
		if (path != null) {
			PhotoDao photoDao = PhotoDao.getInstance(this);
			photoDao.savePhoto(ViewerConfig.bookId, page, path);
			menu.setCurrentPage(page);
		}
	}

	@Override
	protected void showPage(int animation){
		if(container != null){
			container.setMode(animation);
		}
	}

	@Subscribe public void onKeyboardOpen(KeyboardOpenedEvent event) {
		if (getResources().getBoolean(LayoutIds.IMMERSIVE_ENABLED)) {
			DisplayUtils.refreshSystemUi(this);
		}
	}

	@Subscribe public void onKeyboardClose(KeyboardClosedEvent event) {
		if (getResources().getBoolean(LayoutIds.IMMERSIVE_ENABLED)) {
			DisplayUtils.refreshSystemUi(this);
		}
	}

	@Subscribe public void onImmersiveModeEnable(RefreshSystemUiEvent event) {
		DisplayUtils.refreshSystemUi(this);
	}

	private void resetReadingPrefs() {
		SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(this).edit();
		prefs.putBoolean("read_to_me", false);
		prefs.putBoolean("auto_page_turn", false);
		prefs.apply();
	}
}
