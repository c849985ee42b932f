package com.taldaro.viewer.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.taldaro.viewer.ScreenScaler;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * V8 pen on a page: strokes drawn by touch, undo/redo, the drawing saved to the page file and
 * shown again in a fresh pen view (the app's PenDrawingView, as the pager creates it).
 */
@RunWith(RobolectricTestRunner.class)
public class PenDrawingViewTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ScreenScaler.scaleFactor = 2f;
    }

    private PenDrawingView addPen() {
        PenDrawingView pen = new PenDrawingView(activity);
        container.addView(pen, new FrameLayout.LayoutParams(400, 400));
        pen.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pen.layout(0, 0, 400, 400);
        draw(pen);
        return pen;
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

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
    public void strokesUndoRedoAndReloadFromPageFile() {
        PenDrawingView pen = addPen();
        // Touch is off until the drawer attaches the pen.
        stroke(pen, 10, 10, 100, 100);
        assertFalse(pen.hasDrawing());

        pen.setTouchEnabled(true);
        stroke(pen, 10, 10, 100, 100);
        stroke(pen, 200, 50, 300, 250);
        assertEquals(2, pen.getLines().size());
        assertTrue(pen.canUndo());

        pen.undo();
        draw(pen);
        assertEquals(1, pen.getLines().size());
        assertTrue(pen.canRedo());
        pen.redo();
        draw(pen);
        assertEquals(2, pen.getLines().size());
        assertFalse(pen.canRedo());

        String file = new File(tmp.getRoot(), "3.png").getPath();
        assertEquals(PenState.DRAWED, pen.getFileState(file));
        pen.saveAs(file);
        float firstX = pen.getLines().get(0).pathpoints.get(0).x;
        // Saving scales the points for the file and puts the shown ones back.
        assertEquals(10f, firstX, 0.001f);

        container.removeAllViews();
        PenDrawingView shown = addPen();
        shown.openFile(file);
        draw(shown);
        assertEquals(2, shown.getLines().size());
        ArrayList<CanvasStorage.PathPoint> points = shown.getLines().get(1).pathpoints;
        assertEquals(200f, points.get(0).x, 0.001f);
        assertEquals(50f, points.get(0).y, 0.001f);
        // The stroke end marker follows the moves.
        assertEquals(PenView.TYPE_LINE, points.get(points.size() - 1).type);

        // Erasing everything leaves a file without strokes: the page counts as erased.
        shown.clear();
        assertEquals(PenState.ERASED, shown.getFileState(file));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsAgainAfterReattach() {
        PenDrawingView pen = addPen();
        pen.setTouchEnabled(true);
        stroke(pen, 10, 10, 100, 100);
        container.removeView(pen);
        container.addView(pen, new FrameLayout.LayoutParams(400, 400));
        pen.layout(0, 0, 400, 400);
        // The bitmap recycled on detach is rebuilt before the next stroke ends on it.
        draw(pen);
        stroke(pen, 50, 50, 60, 90);
        draw(pen);
        assertEquals(2, pen.getLines().size());
    }
}
