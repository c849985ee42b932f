/*
 * Places a PenDrawingView in a bare Activity's FrameLayout at 400 × 400, measuring, laying out and
 * drawing it once into an offscreen bitmap. stroke sends a down, four moves and an up. The test
 * draws a stroke, detaches and reattaches the view, draws again and expects both strokes kept.
 */
package com.taldaro.viewer.pen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.taldaro.viewer.ScreenScaler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The pen view of a page (as the pager creates it) taken off and put back on the screen keeps
 * drawing. Drawing, undo/redo, saving and showing again run through the book screen in PenOnPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PenDrawingViewTest {

    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The static scale factor is set in setUp, before any pen is made, since it is shared
        // between tests.
        ScreenScaler.scaleFactor = 2f;
    }

    private PenDrawingView addPen() {
        PenDrawingView pen = new PenDrawingView(activity);
        container.addView(pen, new FrameLayout.LayoutParams(400, 400));
        // Measuring and laying out by hand gives the pen its size at once, without waiting for a
        // layout pass.
        pen.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pen.layout(0, 0, 400, 400);
        // The first draw stands in for the screen's first frame.
        draw(pen);
        return pen;
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The moves fall on quarter points 40 ms apart; from (10,10) to (100,100) they go to 32.5, 55,
     * 77.5 and 100 on each axis.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            SystemClock.sleep(40);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsAgainAfterReattach() {
        PenDrawingView pen = addPen();
        // Touch is off by default (PenOnPageTest shows a closed pen ignoring strokes), so it is
        // turned on here.
        pen.setTouchEnabled(true);
        stroke(pen, 10, 10, 100, 100);
        container.removeView(pen);
        container.addView(pen, new FrameLayout.LayoutParams(400, 400));
        // Only laid out again; the size measured earlier still holds.
        pen.layout(0, 0, 400, 400);
        // The bitmap recycled on detach is rebuilt before the next stroke ends on it.
        draw(pen);
        stroke(pen, 50, 50, 60, 90);
        draw(pen);
        // One line per stroke: the one before the detach and the one after it.
        assertEquals(2, pen.getLines().size());
    }
}
