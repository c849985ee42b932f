/*
 * Opens a four-page book under a landscape configuration and checks that double taps toggle the
 * PageRenderer spread mode. Gestures go straight to BookContainer.onInterceptTouchEvent, so only
 * the container's own tap handling is exercised, with no child views involved. After each toggle
 * it checks the mode, and after the first one also the pager adapter's count.
 */
package com.taldaro.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.IdRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * On a landscape screen a double tap on the book switches between two-page and one-page
 * spreads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BookContainerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() {
        // 100 ms of simulated time lets work posted by a gesture run before the mode is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Two taps at the same point, each 40 ms long, with the second down 120 ms after the first
     * down (80 ms after the first up).
     */
    private static void doubleTap(BookContainer container, float x, float y) {
        long t = SystemClock.uptimeMillis();
        container.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        container.onInterceptTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        container.onInterceptTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y, 0));
        container.onInterceptTouchEvent(MotionEvent.obtain(t + 120, t + 160, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void doubleTapTogglesSpread() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "V4BOOK", 4);
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent("V4BOOK", dir)).setup();
        idle();
        BookActivity activity = controller.get();
        PageRenderer renderer = PageRenderer.getInstance(activity);
        LockableViewPager pager = (LockableViewPager) activity.findViewById(IdRes.view_pager);
        BookContainer container = (BookContainer) activity.findViewById(ViewerIds.BOOK_CONTAINER);

        // Four pages shown two per spread give 4 / 2 = 2 pager items; one per spread gives 4.
        assertEquals(2, renderer.getSpreadMode());
        assertEquals(2, pager.getAdapter().getCount());

        doubleTap(container, 100, 100);
        assertEquals(1, renderer.getSpreadMode());
        assertEquals(4, pager.getAdapter().getCount());

        // The second double tap must undo the first; only the mode is checked on the way back.
        doubleTap(container, 100, 100);
        assertEquals(2, renderer.getSpreadMode());
        BookActivityTest.close(controller);
    }
}
