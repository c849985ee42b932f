/*
 * Static helpers shared by the library tests, which store test data where the app reads it: rows
 * in the download table, book folders at the app's book path and flags in the app's preference
 * files. A test calls reset in setUp, seeds rows with saveBook and files with putOnDisk, then
 * calls launch. launch records each controller in a static list, and closeAll in tearDown destroys
 * them all and clears the list. idle drains the main looper and is called after each step whose
 * results are posted rather than applied at once.
 */
package com.taldaro.container;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.taldaro.ViewerConfig;
import com.taldaro.api.LocalStub;
import com.taldaro.api.ServerConfig;
import com.taldaro.container.check.AdsDialog;
import com.taldaro.container.check.AppSettings;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test data the way the app records it: rows in the download table, book folders under the
 * app's storage, preferences in the files the app uses.
 */
public final class LibraryTestSupport {

    private LibraryTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Empties the tables the shelf reads (the database stays open between tests) and marks the
     * guide as seen unless a test wants the first run.
     */
    public static void reset(boolean firstRun) {
        DownloadDao dao = DownloadDao.getInstance(context());
        // A null where clause deletes every row of the table.
        dao.getDatabase().delete("download", null, null);
        dao.getDatabase().delete("bookshelf", null, null);
        dao.getDatabase().delete("purchase", null, null);
        // the activity's own preferences file (getPreferences: the class name outside the app package)
        context().getSharedPreferences(ContainerActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putBoolean("newbie", firstRun).commit();
    }

    public static DownloadRecord saveBook(String bookId, String title, Status status) {
        DownloadRecord record = new DownloadRecord();
        record.bookId = bookId;
        // The hash comes from String.hashCode, so the same book id always gets the same hash.
        record.bookIdHash = bookId.hashCode();
        record.title = title;
        record.author = "Author of " + title;
        // under the server setting, as the store hands it on: covers ask no outside host
        record.xml = ServerConfig.rewrite("http://books.example/" + bookId + ".zip");
        record.status = status.getCode();
        record.storage = 0;
        DownloadDao.getInstance(context()).saveDownload(record);
        try {
            // "created" is stamped in milliseconds; keep the rows apart for date sorting
            Thread.sleep(3);
        } catch (InterruptedException ignored) {
        }
        return record;
    }

    /**
     * Creates the book's folder with a few thumbnail files, as an unpacked book has.
     */
    public static File putOnDisk(DownloadRecord record) {
        // The folder is the path the app computes for this record, so the app finds and deletes
        // the same files.
        File dir = new File(ViewerConfig.getBookPath(record));
        new File(dir, "thumbnail").mkdirs();
        new File(dir, "info").mkdirs();
        try {
            // Creates empty files t_0001.png to t_0004.png; an IOException is rethrown unchecked
            // so callers need not declare it.
            for (int page = 1; page <= 4; page++) {
                new File(dir, "thumbnail/t_000" + page + ".png").createNewFile();
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return dir;
    }

    public static ActivityController<ContainerActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<ContainerActivity> controller =
                Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        idle();
        // Recorded so that closeAll can destroy the activity at the end of the test.
        launched.add(controller);
        return controller;
    }

    /**
     * Static, so it collects the activities of every test in this JVM; closeAll empties it after
     * destroying them.
     */
    private static final java.util.List<ActivityController<ContainerActivity>> launched = new java.util.ArrayList<>();

    /**
     * Destroys the activities a test started, so their bus subscriptions end with the test.
     */
    public static void closeAll() {
        for (ActivityController<ContainerActivity> controller : launched) {
            // Follows the normal lifecycle order, so the teardown code the activity runs on pause,
            // stop and destroy also runs here.
            controller.pause().stop().destroy();
        }
        launched.clear();
        // Runs the work posted while the activities were being destroyed, so none of it leaks into
        // the next test.
        idle();
    }

    /**
     * Waits until the launcher's start-up checks have answered from the stub server: the notice
     * and the app-update notice show and the clock check is recorded. So no answer of one test's
     * launch arrives in the next test.
     */
    public static void awaitStartupChecks() throws Exception {
        // Fails the test if waitFor returns false. The condition needs a shown AdsDialog, any
        // shown alert dialog, and a valid time other than -1.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                boolean notice = false;
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    notice |= shown instanceof AdsDialog;
                }
                return notice && ShadowAlertDialog.getLatestAlertDialog() != null
                        && AppSettings.getValidTime(context()) != -1;
            }
        }));
    }

    public static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ListView listView(ContainerActivity activity) {
        return (ListView) activity.findViewById(R.id.list_view);
    }

    public static String titleAt(ListView list, int position) {
        return ((DownloadRecord) list.getAdapter().getItem(position)).title;
    }

    public static View actionBarView(ContainerActivity activity, int id) {
        // The action bar's custom view holds the title and the library and store buttons.
        return activity.getActionBar().getCustomView().findViewById(id);
    }
}
