/*
 * Each test puts one DONE book on disk with a chosen local expiry, launches the shelf, switches to
 * the list, taps row 0 and waits for the outcome. setUp starts the stub first and saves the user
 * id reader7 to mark the reader as signed in. tearDown clears the id so later tests start signed
 * out.
 */
package com.taldaro.container;

import android.content.Intent;
import android.provider.Settings;

import com.taldaro.api.LocalStub;
import com.taldaro.database.DownloadDao;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.BookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in reader taps a bought book; the reader store's device, expiry and season checks decide. */
@RunWith(RobolectricTestRunner.class)
public class BoughtBookTest {

    @Before
    public void setUp() throws Exception {
        LocalStub.start();
        reset(false);
        UserPrefs.saveUserId(context(), "reader7");
    }

    @After
    public void tearDown() {
        closeAll();
        UserPrefs.saveUserId(context(), null);
    }

    /** Starts the launcher with the book on the shelf and taps it. */
    private ContainerActivity tap(String bookId, String expired) throws Exception {
        putOnDisk(saveBook(bookId, "Book " + bookId, Status.DONE));
        DownloadDao.getInstance(context()).updateExpired(bookId, expired);
        ContainerActivity activity = launch().get();
        awaitStartupChecks();
        activity.findViewById(R.id.nav_view_list).performClick();
        // Position 0 is the only book on the shelf.
        listView(activity).performItemClick(null, 0, 0);
        return activity;
    }

    /**
     * Polls until the latest toast has exactly this text, failing after the 10 s of
     * LocalStub.waitFor.
     */
    private static void awaitToast(final String text) throws Exception {
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void failedExpiryCheckTakesTheSeasonExpiryThenOpens() throws Exception {
        // the shelf's expiry is past the one the reader holds (2099-03-31)
        final ContainerActivity activity = tap("BK0001", "2099-12-31");
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(activity.getApplication()).peekNextStartedActivity();
                return started != null && BookActivity.class.getName().equals(started.getComponent().getClassName());
            }
        }));
        // The local 2099-12-31 has been replaced by 2099-03-31 from the stub.
        assertEquals("2099-03-31", DownloadDao.getInstance(activity).getDownloadByBid("BK0001").expired);
    }

    @Test
    public void deviceOverTheLimitIsRefused() throws Exception {
        // a phone the reader has not registered
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "otherphone02");
        ContainerActivity activity = tap("b1", "");
        awaitToast(activity.getString(R.string.exceed_available_count));
        // Besides the toast, no activity start was queued.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bookOutOfTheSeasonIsRefused() throws Exception {
        ContainerActivity activity = tap("BK0002", "2099-03-31");
        awaitToast(activity.getString(R.string.excepted_from_season));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
