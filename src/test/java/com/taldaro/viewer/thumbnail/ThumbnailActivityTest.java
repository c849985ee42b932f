package com.taldaro.viewer.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.main.BookContainer;
import com.taldaro.viewer.res.IdRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/**
 * A two-finger pinch-in on the book opens the page grid at the current page; tapping a
 * cell closes the grid and the book jumps to that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MotionEvent twoFingers(long down, long time, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A pinch from 900 px apart to 100 px apart, given to the book container. */
    private static void pinchIn(BookContainer container) {
        long t = SystemClock.uptimeMillis();
        container.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        container.onInterceptTouchEvent(twoFingers(t, t + 10,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 950));
        for (int i = 1; i <= 8; i++) {
            float gap = 900 - i * 100;
            container.onInterceptTouchEvent(twoFingers(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE,
                    500 - gap / 2, 500 + gap / 2));
        }
        container.onInterceptTouchEvent(twoFingers(t, t + 200,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 550));
        container.onInterceptTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 450, 200, 0));
    }

    @Test
    public void pinchOpensGridAndTapJumpsToPage() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "V5BOOK", 4);
        ActivityController<BookActivity> book =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent("V5BOOK", dir)).setup();
        idle(100);
        BookActivity activity = book.get();

        pinchIn((BookContainer) activity.findViewById(ViewerIds.BOOK_CONTAINER));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the pinch-in opens the page grid", started);
        assertEquals(ThumbnailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("page", -1));

        ActivityController<ThumbnailActivity> grid =
                Robolectric.buildActivity(ThumbnailActivity.class, started).setup();
        GridView gridView = (GridView) grid.get().findViewById(ViewerIds.thumbnail_grid);
        assertEquals(4, gridView.getAdapter().getCount());

        gridView.performItemClick(null, 2, 2);
        assertTrue(grid.get().isFinishing());
        idle(600);

        LockableViewPager pager = (LockableViewPager) activity.findViewById(IdRes.view_pager);
        assertEquals(2, pager.getCurrentItem());
        BookActivityTest.close(grid);
        BookActivityTest.close(book);
    }
}
