/*
 * Robolectric tests that drive book downloads against a local stub server started in setUp. A
 * picked-title intent goes to BookInfoTask, which registers a download record. The application's
 * enqueue then hands that record to the download service, and the test waits until the record's
 * state reaches DONE. setUp also reports free storage, lets Robolectric bind real services, and
 * deletes the records of the three book ids so each test starts without them; tearDown terminates
 * the application so the service binding ends. The work runs off the test thread, so every outcome
 * is polled with LocalStub.waitFor.
 */
package com.taldaro.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.taldaro.ViewerConfig;
import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.eplis.launcher.R;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A book from the server is prepared, queued on the download service and fetched. */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {

    /**
     * Base URL of the stub server; every book URL is built on it, so the tests only reach the
     * local stub.
     */
    private String base;
    /**
     * The Robolectric application cast to AbsDownloadable; it is the DAO's context and the
     * receiver of enqueue.
     */
    private AbsDownloadable app;

    @Before
    public void setUp() throws Exception {
        // Started first, because base is needed to build every URL that follows.
        base = LocalStub.start().getBaseUrl();
        app = (AbsDownloadable) RuntimeEnvironment.getApplication();
        // a device with free space on its storage
        Environment.getExternalStorageDirectory().mkdirs();
        // Registers 100000 blocks with 50000 free and 50000 available, so a storage check sees
        // half of the space available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // the host binds the download service as a phone does: the app's first bind creates it
        // and gets onBind; the app never unbinds
        System.setProperty("robolectric.bindRealServices", "true");
        // a device that doesn't have the books yet
        DownloadDao.getInstance(app).deleteByBook("BK0001");
        // Deleting by id makes hasDownload start false, so the waits below only pass once
        // preparation has really stored a record.
        DownloadDao.getInstance(app).deleteByBook("BK0002");
        // BK0404 is cleared too, so the negative test cannot pass or fail on a leftover record.
        DownloadDao.getInstance(app).deleteByBook("BK0404");
    }

    @After
    public void tearDown() {
        // the app ends: its binding goes, and the service with it
        app.onTerminate();
        // Runs the main-looper work queued by the shutdown before the next test starts.
        LibraryTestSupport.idle();
    }

    /** The store's result for a picked title goes through the download preparation and the service. */
    private void download(String url, final String bid) throws Exception {
        // The same extras the store result carries; the title is derived from the id, e.g. "Book
        // BK0001".
        Intent picked = new Intent().putExtra("url", url).putExtra("bid", bid).putExtra("title", "Book " + bid);
        BookInfoTask task = new BookInfoTask(app);
        task.startDownload(picked);
        // startDownload is called before execute in every test here, so the task has the picked
        // intent when it runs.
        task.execute();
        // Waits until preparation has stored a record for bid, because enqueue below needs that
        // record.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DownloadDao.getInstance(app).hasDownload(bid);
            }
        }));

        // the launcher answers the ready book with enqueue (BookRef)
        app.enqueue(DownloadDao.getInstance(app).getDownload(bid));
        // bid is the failure message, so when this helper runs for BK0002 a timeout names the book
        // that did not finish.
        assertTrue(bid, LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DownloadDao.getInstance(app).getDownloadState(bid) == Status.DONE;
            }
        }));
    }

    /** A partly fetched file is resumed; a second book, started while the service stays bound, follows. */
    @Test
    public void partlyFetchedFileIsResumedAndNextBookFollows() throws Exception {
        String url = base + "/content-store.example/books/BK0001/info/download.xml";
        // The partial file sits where the book folder for this url puts page one's audio, so the
        // download finds it already there.
        File partial = new File(ViewerConfig.buildBookPath(0, "BK0001", url), "resource/p0001.apf");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), "audio ".getBytes("UTF-8"));

        download(url, "BK0001");
        // The file was seeded with the 6 bytes "audio "; a resumed fetch appends the rest, giving
        // "audio of page one\n", while a fetch appended from scratch would give "audio audio of
        // page one\n" and an untouched file just "audio ".
        assertEquals("audio of page one\n", new String(Files.readAllBytes(partial.toPath()), "UTF-8"));
        // The second book is fetched while the service is still bound from the first.
        download(base + "/content-store.example/books/BK0002/info/download.xml", "BK0002");
    }

    /** Book info the server doesn't have (404) registers no book. */
    @Test
    public void missingBookInfoRegistersNoBook() throws Exception {
        // A path the stub answers with 404.
        Intent picked = new Intent().putExtra("url", base + "/content-store.example/books/BK0404/info/missing.xml")
                .putExtra("bid", "BK0404").putExtra("title", "Book BK0404").putExtra("author", "Author of BK0404");
        final BookInfoTask task = new BookInfoTask(app);
        task.startDownload(picked);
        task.execute();
        // No record is expected, so the wait is on the task finishing; only then is the absence of
        // a record meaningful.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return task.getStatus() == AsyncTask.Status.FINISHED;
            }
        }));
        assertFalse(DownloadDao.getInstance(app).hasDownload("BK0404"));
    }

    @Test
    public void launcherQueuesTheReadyBookAndEveryFileIsFetched() throws Exception {
        // the launcher's store button; the store answers with the picked title
        ContainerActivity launcher = LibraryTestSupport.launch().get();
        // Robolectric records the store's start-for-result intent instead of opening a store
        // screen.
        LibraryTestSupport.actionBarView(launcher, R.id.ab_store).performClick();
        ShadowActivity.IntentForResult store = shadowOf(launcher).getNextStartedActivityForResult();
        Intent picked = new Intent().putExtra("url", base + "/content-store.example/books/BK0001/info/download.xml")
                .putExtra("bid", "BK0001").putExtra("title", "First Reader");
        // Feeds the picked title back as the store's OK result for that recorded intent.
        shadowOf(launcher).receiveResult(store.intent, Activity.RESULT_OK, picked);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Every poll clicks OK on each showing AlertDialog, so confirmations are accepted
                // whenever they appear during the wait.
                for (android.app.Dialog confirm : ShadowDialog.getShownDialogs()) {
                    if (confirm instanceof AlertDialog && confirm.isShowing()) {
                        // on a mobile network the user confirms the download (and the launcher's
                        // app-update notice is closed with OK)
                        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    }
                }
                return DownloadDao.getInstance(app).getDownloadState("BK0001") == Status.DONE;
            }
        }));
        // The path is resolved from the stored record, so it matches the folder the download
        // actually used.
        String bookPath = ViewerConfig.getBookPath(DownloadDao.getInstance(app).getDownload("BK0001"));
        // every file of the book XML is stored under the book's folder, in the app's package names
        for (String file : new String[] {"info/content.ipf", "info/search.ipf", "img/0001.ipf", "img/0002.ipf",
                "thumbnail/t_0002.ipf", "resource/p0001.apf"}) {
            // A missing file also fails here, since File.length returns 0 for a file that does not
            // exist.
            assertTrue(file, new File(bookPath, file).length() > 0);
        }
        // leave no screen on the shared event bus
        LibraryTestSupport.closeAll();
    }
}
