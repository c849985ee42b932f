/*
 * Robolectric tests for the checks the launcher runs against the stub server at start-up: the
 * notices, the app-update notice, the clock check and the pass over stored video headers. Each
 * test starts the stub, empties the tables, launches the activity and waits with
 * awaitStartupChecks until the notice, the update alert and the valid time are all present.
 * tearDown destroys the launched activities, so their dialogs and answers do not reach the next
 * test.
 */
package com.taldaro.container.check;

import android.app.Dialog;

import com.taldaro.api.LocalStub;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The launcher's start-up checks against the server: notices, app-update notice, clock check,
 * video header pass. */
@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    @Before
    public void setUp() throws Exception {
        // The stub serves the notices, the app version and the server time that the checks
        // request.
        LocalStub.start();
        LibraryTestSupport.reset(false);
    }

    @After
    public void tearDown() {
        LibraryTestSupport.closeAll();
    }

    @Test
    public void launchShowsCurrentNoticeAndUpdateNoticeAndRecordsTheClock() throws Exception {
        LibraryTestSupport.launch();
        // waits for a notice, the app-update notice (server 1.80 > app 1.70) and the valid time
        LibraryTestSupport.awaitStartupChecks();

        AdsDialog notice = null;
        int notices = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdsDialog) {
                notice = (AdsDialog) dialog;
                notices++;
            }
        }
        // the expired notice is not shown
        assertEquals(1, notices);
        // the right clock is recorded as valid time
        assertNotEquals(0, AppSettings.getValidTime(LibraryTestSupport.context()));

        // leaving the launcher closes the notice
        LibraryTestSupport.closeAll();
        // closeAll destroyed the launcher, and the notice it showed must be closed as well.
        assertFalse(notice.isShowing());
    }

    @Test
    public void launchProtectsTheHeadersOfStoredVideos() throws Exception {
        // the pass covers books with an expiry (bought or season books)
        DownloadRecord book = LibraryTestSupport.saveBook("v1", "Video", Status.DONE);
        // Gives the book an expiry, which puts it under the header pass.
        DownloadDao.getInstance(LibraryTestSupport.context()).updateExpired("v1", "2099-12-31");
        File video = new File(DrmCleaner.getResourceDir(book), "clip.vpf");
        video.getParentFile().mkdirs();
        // A 64-byte file of zeros with the ASCII marker written at bytes 4 to 11, as a plain video
        // header.
        byte[] plain = new byte[64];
        System.arraycopy("ftypisom".getBytes("US-ASCII"), 0, plain, 4, 8);
        Files.write(video.toPath(), plain);

        LibraryTestSupport.launch();
        LibraryTestSupport.awaitStartupChecks();

        // The stored bytes differ from the plain ones, so the pass rewrote the header in place.
        assertFalse(Arrays.equals(plain, Files.readAllBytes(video.toPath())));
    }
}
