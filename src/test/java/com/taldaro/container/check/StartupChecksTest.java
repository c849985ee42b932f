package com.taldaro.container.check;

import android.app.Activity;
import android.app.Dialog;

import com.taldaro.api.LocalStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** L13: the start-up checks against the server: notices, app-update notice, clock check. */
@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalStub.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int countNotices() {
        int notices = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            notices += dialog instanceof AdsDialog ? 1 : 0;
        }
        return notices;
    }

    @Test
    public void currentNoticeIsShownAndExpiredOneIsNot() throws Exception {
        NoticeAds.showNotices(activity);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return countNotices() > 0;
            }
        }));
        assertEquals(1, countNotices());
    }

    @Test
    public void newerServerVersionShowsUpdateNotice() throws Exception {
        UpdateChecker.checkVersion(activity);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        }));
    }

    @Test
    public void rightClockIsRecordedAsValidTime() throws Exception {
        UpdateChecker.checkTime(activity);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppSettings.getValidTime(activity) != -1;
            }
        }));
        assertNotEquals(0, AppSettings.getValidTime(activity));
    }
}
