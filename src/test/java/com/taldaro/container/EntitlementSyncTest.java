/*
 * Checks two flows against the stub server. The drawer's sync row rewrites a book's stored expiry,
 * and a launch with a signed-in user posts a SeasonHolder on the event bus. Both run in the
 * background, so the results are polled with LocalStub.waitFor, reading the database or the
 * receiver's field.
 */
package com.taldaro.container;

import android.app.Application;

import com.squareup.otto.Subscribe;
import com.taldaro.api.LocalStub;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.database.DownloadDao;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.user.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entitlement and season sync, started from the launcher, update the books' expiry from the server. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementSyncTest {

    public static class SeasonReceiver {
        /**
         * Volatile so that a holder stored by a posting thread is seen by the polling check on the
         * test thread.
         */
        volatile SeasonHolder holder;

        @Subscribe
        public void onSeason(SeasonHolder holder) {
            this.holder = holder;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LocalStub.start();
        LibraryTestSupport.reset(false);
    }

    @After
    public void tearDown() {
        LibraryTestSupport.closeAll();
        // Clears the id that the second test saves, so later tests start without a user.
        UserPrefs.saveUserId(app, null);
    }

    @Test
    public void syncRowWritesServerExpiryOntoBooks() throws Exception {
        LibraryTestSupport.saveBook("BK0001", "First Reader", Status.DONE);
        // An old expiry, so the test can see the change to the stub's 2099-03-31.
        DownloadDao.getInstance(app).updateExpired("BK0001", "2020-01-01");

        ContainerActivity activity = LibraryTestSupport.launch().get();
        LibraryTestSupport.awaitStartupChecks();
        // the drawer's sync row
        activity.findViewById(R.id.setting_sync_wrapper).performClick();
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2099-03-31".equals(DownloadDao.getInstance(app).getDownload("BK0001").expired);
            }
        }));
    }

    @Test
    public void launchOfRegisteredDeviceGetsLatestSeasonExpiry() throws Exception {
        UserPrefs.saveUserId(app, "reader7");
        final SeasonReceiver receiver = new SeasonReceiver();
        // Registered before launch so a season posted during start-up is not missed. The finally
        // unregisters it even when the wait fails, so it cannot receive events in later tests.
        EventBus.register(receiver);
        try {
            LibraryTestSupport.launch();
            LibraryTestSupport.awaitStartupChecks();
            assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return receiver.holder != null;
                }
            }));
            assertEquals("2099-03-31", receiver.holder.season.latestExpiry);
        } finally {
            EventBus.unregister(receiver);
        }
    }
}
