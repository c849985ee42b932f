package com.taldaro.sync;

import android.app.Application;
import android.os.Looper;

import com.taldaro.api.LocalStub;
import com.taldaro.database.BookmarkDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.LastPageStore;
import com.taldaro.stubserver.StubServer;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S6: study data goes up to cloud storage and comes back onto a device. */
@RunWith(RobolectricTestRunner.class)
public class S3SyncTest {

    static class Outcome implements BackupCallback {
        volatile String state;

        public void onComplete() {
            state = "complete";
        }

        public void onError() {
            state = "error";
        }

        public void onCancel() {
            state = "cancel";
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return state != null;
                }
            };
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalStub.start();
        app = RuntimeEnvironment.getApplication();
        UserPrefs.saveUserId(app, "reader1");
        // the book is on the device
        DownloadDao.getInstance(app).deleteByBook("BK0001");
        DownloadRecord book = new DownloadRecord();
        book.bookId = "BK0001";
        book.bookIdHash = book.bookId.hashCode();
        book.title = "First Reader";
        book.author = "Sample Press";
        book.fileList = new LinkedList<String>();
        book.xml = server.getBaseUrl() + "/content-store.example/books/BK0001/info/download.xml";
        DownloadDao.getInstance(app).saveDownload(book);
    }

    @After
    public void signOut() {
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void lastPageAndBookmarksRoundTrip() throws Exception {
        BookmarkDao.getInstance(app).addBookmark("BK0001", 2);

        // the reader leaves the open book idle: after two minutes its page goes up
        Outcome upload = new Outcome();
        S3SyncManager.setListener(upload);
        File dir = BookActivityTest.makeBook(tmp.getRoot(), "BK0001", 3);
        ActivityController<BookActivity> screen =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent("BK0001", dir)).setup();
        // the timer reads the wall clock, which the looper's clock doesn't move: date the last touch back
        IdleTimer timer = ReflectionHelpers.getField(screen.get(), "idleTimer");
        ReflectionHelpers.setField(timer, "lastActivityMillis", System.currentTimeMillis() - Duration.ofMinutes(3).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(LocalStub.waitFor(upload.done()));
        assertEquals("complete", upload.state);
        BookActivityTest.close(screen);
        File stored = new File(server.getStorageDir(), "eplis-sync/userdata/reader1/BK0001/userdata.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        assertEquals(1, json.getInt("last_page"));
        assertEquals(3, json.getJSONArray("bookmarks").getInt(0));

        // the reader moves on locally; the stored document brings the saved page back
        LastPageStore.getInstance(app).upsertPage("BK0001", 2);
        Outcome download = new Outcome();
        S3SyncManager.setListener(download);
        S3SyncManager.downloadPage(app, "reader1", "BK0001");
        assertTrue(LocalStub.waitFor(download.done()));
        assertEquals("complete", download.state);
        assertEquals(0, LastPageStore.getInstance(app).getPage("BK0001"));
    }

    @Test
    public void missingDocumentReportsError() throws Exception {
        Outcome download = new Outcome();
        S3SyncManager.setListener(download);
        S3SyncManager.downloadPage(app, "reader1", "NO_SUCH_BOOK");
        assertTrue(LocalStub.waitFor(download.done()));
        assertEquals("error", download.state);
    }
}
