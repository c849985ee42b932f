/*
 * Decides how a finished download gets opened. openBook sends code-generated books to
 * openTimedBook and all others to downloadAndOpen. Either branch may run a server check under an
 * AnimatedLoadingDialog before reaching showBook, which starts BookActivity. Every server call
 * follows one pattern: a TimeoutFlag and a DismissTimer are created for the dialog, a
 * DismissListener is started as the timeout fallback, and a result listener later cancels the
 * timer and checks the flag before acting. Those callbacks loop back into the static methods here,
 * such as verifyAccessCode, checkAccessCode, syncBook, fetchBook and downloadBook.
 */
package com.taldaro.container.helper;

import com.taldaro.api.ServerConfig;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldaro.ViewerConfig;
import com.taldaro.api.ApiClient;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.BookInfoTask;
import com.taldaro.container.check.DeviceInfoTask;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.SeasonInfoTask;
import com.taldaro.container.check.ServerStatusTask;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.util.CookieUtil;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.BookActivity;

import java.util.Locale;

public class BookLauncher {

	private static final String baseUrl = "http://api.bookstore.example/";

	public static void openBook(Context context, DownloadRecord book) {
		// Records whose status is not DONE are ignored with no message.
		if (Status.DONE.hasCode(book.status)) {
			// A storage value of 1 needs the secondary storage mounted; otherwise only the sdcard
			// message is shown.
			if (book.storage == 1 && !StoragePaths.isSecondaryStorageMounted()) {
				Toast.makeText(context, R.string.is_not_available_sdcard, Toast.LENGTH_LONG).show();
			} else {
				if (book.fromCodeGenerator) {
					openTimedBook(context, book);
				} else {
					downloadAndOpen(context, book);
				}
			}
		}
	}

	public static void openBookPath(Context context, String bookId, String bookPath) {
		showBook(context, bookId, bookPath);
	}

	private static void openTimedBook(Context context, DownloadRecord book) {
		// An empty or null expiry opens the book straight away with no checks.
		if (TextUtils.isEmpty(book.expired)) {
			showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		} else {
			// The book opens only when AppSettings.isWithinValidTime returns false; true shows the
			// manipulate_time message.
			if (!AppSettings.isWithinValidTime(context)) {
				if (NetworkUtils.isNetworkConnected(context)) {
					AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
					ApiClient checker = new ApiClient(context);
					TimeoutFlag expired = new TimeoutFlag();
					// The timer and AccessCodeDownloadCallback share this TimeoutFlag, which the
					// callback reads to decide whether its dialog work still applies.
					// BookOpenCallback is the timeout fallback and verifies against the stored
					// expiry.
					DismissTimer progress = new DismissTimer(dialog, expired);
					progress.startWithListener(new BookOpenCallback(context, book));
					dialog.show();

					checker.checkDownloadStatus(book.bookId, book.accessCode,
							new AccessCodeDownloadCallback(progress, expired, dialog, book, context, checker));
				} else {
					// When offline, the stored expiry is checked locally with no request.
					verifyAccessCode(context, book, book.expired);
				}
			} else {
				Toast.makeText(context, R.string.manipulate_time, Toast.LENGTH_LONG).show();
			}
		}
	}

	public static void downloadAndOpen(Context context, DownloadRecord book) {
		// With no expiry, online books go through the device check in downloadBook. Offline books
		// open only if the last saved availability allows it.
		if (TextUtils.isEmpty(book.expired)) {
			if (NetworkUtils.isNetworkConnected(context)) {
				downloadBook(context, book);
			} else {
				if (AppSettings.isAvailable(context)) {
					showBook(context, book.bookId, ViewerConfig.getBookPath(book));
				} else {
					Toast.makeText(context, R.string.unregistered_device, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (!AppSettings.isWithinValidTime(context)) {
				if (AppSettings.isAvailable(context)) {
					// Offline or unregistered devices skip the server and check the stored expiry
					// through checkAccessCode.
					if (!NetworkUtils.isNetworkConnected(context)
							|| AppSettings.isDeviceRegistered(context) == false) {
						checkAccessCode(context, book, book.expired);
					} else {
						PurchaseDao purchaseDao = PurchaseDao.getInstance(context);
						// Purchased books fetch season info with force false. All others first ask
						// the server about this book's expiry.
						if (purchaseDao.isPurchased(book.bookId)) {
							fetchBook(context, book, false);
						} else {
							// Hyphens are stripped from the expiry, so a value shaped YYYY-MM-DD
							// is sent as YYYYMMDD. Locale.US keeps the formatting independent of
							// the device locale.
							String url = String.format(Locale.US, ServerConfig.rewrite("http://shop.bookstore.example/shop/app_if/exp_if.php") + "?bid=%s&devid=%s&expdt=%s"
									, book.bookId, getDeviceId(context), book.expired.replaceAll("-", ""));

							AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
							TimeoutFlag expired = new TimeoutFlag();
							DismissTimer progress = new DismissTimer(dialog, expired);

							ServerStatusTask task = new ServerStatusTask(url, CookieUtil.getCookie(context), null);
							// CancelDownloadCallback handles a timeout by cancelling the task;
							// ExpiryCheckCallback handles the normal reply.
							progress.startWithListener(new CancelDownloadCallback(task, context, book));
							task.setListener(new ExpiryCheckCallback(progress, dialog, expired, context, book));
							dialog.show();

							task.execute();
						}
					}
				} else {
					Toast.makeText(context, R.string.unregistered_device, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, R.string.manipulate_time, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * force is passed to SeasonResultCallback, which hands it to resetBooks. CancelLoaderCallback
	 * is the timeout fallback and continues with syncBook.
	 */
	static void fetchBook(Context context, DownloadRecord book, boolean force) {
		AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
		TimeoutFlag expired = new TimeoutFlag();
		DismissTimer progress = new DismissTimer(dialog, expired);

		SeasonInfoTask task = new SeasonInfoTask(CookieUtil.getCookie(context), null);
		progress.startWithListener(new CancelLoaderCallback(task, context, book));
		dialog.show();

		// The listener is set before execute, so the task never runs without it.
		task.setListener(new SeasonResultCallback(progress, dialog, expired, book, context, force));
		task.execute();
	}

	/**
	 * Asks for book info on this bookId. ExceptedSeasonCallback handles the reply and
	 * TimedBookCallback handles a timeout.
	 */
	static void syncBook(Context context, DownloadRecord book) {
		AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
		TimeoutFlag expired = new TimeoutFlag();
		DismissTimer progress = new DismissTimer(dialog, expired);

		BookInfoTask task = new BookInfoTask(CookieUtil.getCookie(context), book.bookId, null);
		progress.startWithListener(new TimedBookCallback(task, book, context));
		dialog.show();

		task.setListener(new ExceptedSeasonCallback(progress, dialog, expired, book, context));
		task.execute();
	}

	static void resetBooks(Context context, boolean force) {
		// With force false nothing happens. With force true, every downloaded record gets
		// setPurchase with the literal arguments shown.
		if (force) {
			for (DownloadRecord book : DownloadDao.getInstance(context).getAllDownloadList()) {
				PurchaseDao.getInstance(context).setPurchase("r", book.bookId, "s");
			}
		}
	}

	static void downloadBook(Context context, DownloadRecord book) {
		// Without registration or network the book opens directly and the device check is skipped.
		if (AppSettings.isDeviceRegistered(context) && NetworkUtils.isNetworkConnected(context)) {
			AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
			TimeoutFlag expired = new TimeoutFlag();
			DismissTimer progress = new DismissTimer(dialog, expired);

			DeviceInfoTask task = new DeviceInfoTask(context, CookieUtil.getCookie(context), null);
			// BookCancelCallback runs on timeout and CheckResultCallback on the reply.
			progress.startWithListener(new BookCancelCallback(task, context, book));
			dialog.show();

			task.setListener(new CheckResultCallback(progress, dialog, expired, context, book));
			task.execute();
		} else {
			showBook(context, book.bookId, ViewerConfig.getBookPath(book));
		}
	}

	static void checkAccessCode(Context context, DownloadRecord book, String expired) {
		// A true result from AppSettings.isNotExpired shows the expired message and stops. False
		// moves on to downloadBook.
		if (AppSettings.isNotExpired(expired)) {
			Toast.makeText(context, R.string.access_code_book_expired, Toast.LENGTH_LONG).show();
		} else {
			downloadBook(context, book);
		}
	}

	static void verifyAccessCode(Context context, DownloadRecord book, String expired) {
		// A true result from ApiClient.isWithinOneDay shows the expired message. Otherwise the
		// book-info check in syncBook runs.
		if (ApiClient.isWithinOneDay(expired)) {
			Toast.makeText(context, R.string.access_code_book_expired, Toast.LENGTH_LONG).show();
		} else {
			syncBook(context, book);
		}
	}

	static void showBook(Context context, String bookId, String bookPath) {
		// A running BookActivity is finished first, and a new one is started 32 ms later by
		// DelayedBookOpener through a Handler on the calling thread's looper.
		if (BookActivity.isActive()) {
			BookActivity.finishRunningActivity();
			new Handler().postDelayed(new DelayedBookOpener(context, bookId, bookPath), 32);
		} else {
			startBookActivity(context, bookId, bookPath);
		}
	}

	static void startBookActivity(Context context, String bookId, String bookPath) {
		// A missing path shows not_found_directory. FLAG_ACTIVITY_NEW_TASK lets a non-activity
		// Context start the activity.
		if (PathUtils.fileExists(bookPath)) {
			Intent intent = new Intent(context, BookActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("bid", bookId);
			intent.putExtra("book_base_dir", bookPath);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.not_found_directory, Toast.LENGTH_LONG).show();
		}
	}

	private static String getDeviceId(Context context) {
		// ANDROID_ID is what the expiry request sends as devid.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
