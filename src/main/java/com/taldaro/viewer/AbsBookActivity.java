/*
 * Holds what every single-book screen shares: opening the book named in the launching Intent,
 * restoring and saving the last page, and choosing how pages are laid out and turned. onCreate
 * sets up ViewerConfig and the shared PageRenderer. onPause writes the current page, the last-read
 * time and the spread mode. onDestroy releases the renderers and, when finishing, the bitmap cache
 * and the watch history. The static recreating flag lets a rebuilt activity keep its saved page
 * and page limit instead of taking them from the Intent again. Subclasses supply book selection,
 * photo attachment and page display.
 */
package com.taldaro.viewer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.LastPageStore;
import com.taldaro.downloader.Status;
import com.taldaro.model.BookRef;
import com.taldaro.model.ContextText;
import com.taldaro.model.EventBus;
import com.taldaro.model.TagHolder;
import com.taldaro.support.MintLogger;
import com.taldaro.util.IntentUtil;
import com.taldaro.viewer.cache.BitmapCache;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.quiz.util.QuizInputPopup;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.video.WatchHistory;
import com.taldaro.viewer.view.FacebookShareView;

import java.io.File;
import java.util.ArrayList;

/**
 * Base Activity class that is used to provide common functionality of opening a single book.
 */
public abstract class AbsBookActivity extends Activity {

	private static final String PAGE_PER_VIEW_KEY = "page_per_view";
	private static final String PAGING_ANIMATION_KEY = "paging_animation";
	/**
	 * Set in onCreate and cleared in onDestroy; finishRunningActivity does nothing while it is
	 * null.
	 */
	private static Activity runningActivity;
	/**
	 * Becomes true on a destroy that is not finishing, such as a configuration change, and false
	 * again on a finishing destroy; onCreate reads it to skip the Intent-driven resets.
	 */
	private static boolean recreating = false;
	private static boolean active = false;
	private static long createdTime = 0;

	private PageRenderer renderer;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PagingPreferenceListener(this);

	protected abstract void onBookSelected(String bookId, String bookPath);

	protected abstract void onBookPageChanged(int page, String photo);

	protected abstract void showPage(int animation);

	public static boolean isRecreating() {
		return recreating;
	}

	public static boolean isActive() {
		return active;
	}

	public static void finishRunningActivity() {
		if (runningActivity != null)
			runningActivity.finish();
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String bookBasePath = intent.getStringExtra("book_base_dir");
		String bookId = intent.getStringExtra("bid");
		int maxPageLimit = intent.getIntExtra("max_page", -1);
		int startPage = intent.getIntExtra("start_page", -1);

		// ViewerConfig is reopened only when a different book id arrives, so relaunching with the
		// same bid keeps the state already loaded.
		if (bookBasePath != null && bookId != null && !bookId.equals(ViewerConfig.bookId)) {
			ViewerConfig.openBook(this, bookBasePath, bookId);
		}
        // Must precede savePage and loadSavedPage below, because getBookKey reads allowCopy.
        ViewerConfig.allowCopy = intent.getBooleanExtra("blind_mode", false);
		// Example: start_page 12 on a first launch stores 12 under the book key, and loadSavedPage
		// below hands 12 to the renderer. After a rotation, recreating is true, so the page saved
		// by onPause is used instead.
		if (startPage != -1 && !recreating) {
			savePage(startPage);
		}
		if (maxPageLimit != -1 && !recreating) {
			ViewerConfig.setMaxPageLimit(maxPageLimit);
		} else if (!recreating) {
			ViewerConfig.maxPageLimit = -1;
		}
		ViewerConfig.applyOrientation(this);
		QuizInputPopup.hide(this);
		super.onCreate(savedInstanceState);
		MintLogger.startMintSession(this, ViewerConfig.bookId, ViewerConfig.title);
		renderer = PageRenderer.getInstance(this);
		// Picks up the page just written by savePage, or else the one saved on the last onPause.
		renderer.setCurrentPage(loadSavedPage());
		createdTime = System.currentTimeMillis();
		active = true;
		runningActivity = this;
		registerPreferenceListener();
	}

	@Override public void onPause() {
		super.onPause();
		saveCurrentPage();
		saveBookState();
		// The spread mode is written back only in double-page mode, so a single-page session
		// leaves the stored pages-per-view value unchanged.
		if (renderer != null && renderer.isDoublePage()) {
			persistPagesPerView();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		MintLogger.stopMint(this);
		RenderHandler.getInstance(this).release();
		PageRenderer.getInstance(this).release();
		unregisterPreferenceListener();

		// A destroy that is not finishing keeps the bitmap cache and the watch history for the
		// recreated activity.
		if (isFinishing()) {
			BitmapCache.release();
			WatchHistory.clear();
			recreating = false;
		} else {
			recreating = true;
		}
		active = false;
		runningActivity = null;
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The share view must be present in the current layout under
			// IdRes.FACEBOOK_SHARE_VIEW, or the call on it fails.
			case 32665: {
				FacebookShareView shareView = (FacebookShareView) findViewById(IdRes.FACEBOOK_SHARE_VIEW);
				shareView.onAuthorizeResult(requestCode, resultCode, data);
				break;
			}
			// On success, the file at IntentUtil.getCapturePath is announced to the media scanner
			// and attached to the current page; on any other result it is deleted.
			case 30001:
				String path = IntentUtil.getCapturePath();
				if (!TextUtils.isEmpty(path)) {
					if (resultCode == RESULT_OK) {
						scanMediaFile(path);
						onBookPageChanged(renderer.getCurrentPage(), path);
					} else {
						File file = new File(path);
						if (file != null && file.exists()) {
							file.delete();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the most recent download or posts an event matching its state.
	 */
	protected void openBookOrDownload() {
		DownloadDao downloadDao = DownloadDao.getInstance(this);
		// Only the first record of the sorted list is looked at.
		ArrayList<DownloadRecord> downloads = downloadDao.getDownloadsSorted(0);
		if (downloads != null && downloads.size() > 0) {
			DownloadRecord latest = downloads.get(0);
			// In-progress and requested downloads post a TagHolder; pending, canceled and failed
			// ones post a BookRef; finished ones open the book from its built storage path.
			switch (Status.fromCode(latest.status)) {
				case IN_PROGRESS:
				case REQUEST:
					EventBus.post(new TagHolder(latest.bookId));
					break;
				case PENDING:
				case CANCELED:
				case FAILED:
					EventBus.post(new BookRef(latest));
					break;
				case DONE:
					String path = com.taldaro.ViewerConfig.buildBookPath(latest.storage, latest.bookId, latest.xml);
					onBookSelected(latest.bookId, path);
					break;
				default:
					break;
			}
		} else {
			// With no download records at all, a ContextText carrying the package name is posted
			// instead.
			EventBus.post(new ContextText(this, getPackageName()));
		}
	}

	private void scanMediaFile(String photoPath) {
		if (photoPath != null) {
			Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(photoPath);
			Uri contentUri = Uri.fromFile(f);
			mediaIntent.setData(contentUri);
			sendBroadcast(mediaIntent);
		}
	}

	protected void applyPagesPerView() {
		if (renderer != null) {
			renderer.updateScreenSize(getPagesPerView());
		}
	}

	protected void registerPreferenceListener() {
		if (prefListener != null) {
			PreferenceManager.getDefaultSharedPreferences(this)
					.registerOnSharedPreferenceChangeListener(prefListener);
		}
	}

	protected void unregisterPreferenceListener() {
		if (prefListener != null) {
			PreferenceManager.getDefaultSharedPreferences(this)
					.unregisterOnSharedPreferenceChangeListener(prefListener);
		}
	}

	protected void saveBookState() {
        DownloadDao downloadDao = DownloadDao.getInstance(AbsBookActivity.this);
        downloadDao.updateLastRead(ViewerConfig.bookId);
	}

	protected int loadSavedPage() {
		LastPageStore lastPageStore = LastPageStore.getInstance(this);
		return lastPageStore.getPage(getBookKey());
	}

	protected void savePage(int page) {
		if (ViewerConfig.bookId != null) {
			LastPageStore lastPageStore = LastPageStore.getInstance(this);
			lastPageStore.upsertPage(getBookKey(), page);
		}
	}

	protected void saveCurrentPage() {
		// Without a renderer, page 0 is stored.
		int page = renderer != null ? renderer.getCurrentPage() : 0;
		if (ViewerConfig.bookId != null) {
			LastPageStore lastPageStore = LastPageStore.getInstance(this);
			lastPageStore.upsertPage(getBookKey(), page);
		}
	}

	protected String getBookKey() {
		// For book id abc, blind mode keys the page as abcBLIND, so normal and blind-mode reading
		// keep separate last pages.
		return ViewerConfig.allowCopy ? ViewerConfig.bookId + "BLIND" : ViewerConfig.bookId;
	}

	protected int getPagesPerView() {
		// Defaults to 2 when nothing has been stored yet.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(PAGE_PER_VIEW_KEY, 2);
	}

	protected void persistPagesPerView() {
		// Without a renderer, 1 is stored.
		int pagesPerView = renderer != null ? renderer.getSpreadMode() : 1;
		storePagesPerView(pagesPerView);
	}

	protected void storePagesPerView(int value) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
		edit.putInt(PAGE_PER_VIEW_KEY, value);
		edit.apply();
	}

	/**
	 * The preference gives MODE_CURL when true and MODE_PAGER when false. MODE_DEBUG with a book
	 * mode other than 1001, or layout mode 2, forces MODE_PAGER.
	 */
	protected int getPageTurnAnimation() {
		boolean fromPreferences =
				PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PAGING_ANIMATION_KEY, false);
		int animation = fromPreferences ? ViewerConfig.MODE_CURL : ViewerConfig.MODE_PAGER;
		if (com.taldaro.ViewerConfig.getAppMode(this) == com.taldaro.ViewerConfig.MODE_DEBUG && ViewerConfig.bookMode != 1001) {
			animation = ViewerConfig.MODE_PAGER;
		}
		if (renderer != null && renderer.getLayoutMode() == 2) {
			animation = ViewerConfig.MODE_PAGER;
		}
		return animation;
	}

}
