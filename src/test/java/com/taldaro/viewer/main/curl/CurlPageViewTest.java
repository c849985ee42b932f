/*
 * Sets the "paging_animation" preference before building the activity, so the book opens in curl
 * mode. It then drags across the CurlView and reads PageRenderer's current page after each drag.
 * The three drags run in sequence, each starting from the page the previous one left. The
 * preference is turned off again at the end.
 */
package com.taldaro.viewer.main.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.IdRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * With the page-curl preference on, the book opens in curl mode and a drag across the page
 * turns to the next page and back.
 */
@RunWith(RobolectricTestRunner.class)
public class CurlPageViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Down, a move to the midpoint, a move to the end and then up, 50 ms apart, all at mid-height;
     * the idle lets work posted after the up finish before the page is read.
     */
    private static void drag(CurlView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void dragTurnsPageForwardAndBack() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "V2BOOK", 3);
        // commit writes synchronously, so the value is in place before setup reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("paging_animation", true).commit();

        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent("V2BOOK", dir)).setup();
        idle();
        BookActivity activity = controller.get();
        assertTrue("curl mode", ViewerConfig.isCurlMode());

        CurlView curl = (CurlView) activity.findViewById(IdRes.curl_view);
        assertNotNull(curl);
        // Width must be positive, since every drag is placed relative to it.
        assertTrue(curl.getWidth() > 0);
        PageRenderer renderer = PageRenderer.getInstance(activity);
        assertEquals(0, renderer.getCurrentPage());

        // from the right edge to the left edge: next page
        drag(curl, curl.getWidth() - 2, 2);
        assertEquals(1, renderer.getCurrentPage());

        // a short drag that does not pass the middle leaves the page
        drag(curl, curl.getWidth() - 2, curl.getWidth() * 0.8f);
        assertEquals(1, renderer.getCurrentPage());

        // from the left edge to the right edge: previous page
        drag(curl, 2, curl.getWidth() - 2);
        assertEquals(0, renderer.getCurrentPage());

        BookActivityTest.close(controller);
        // Turns curl mode off again for whatever reads the default preferences next.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("paging_animation", false).commit();
    }
}
