/*
 * Runs the pen through the real book screen: the book menu opens and closes it, strokes go to the
 * pen of the shown page, and the book is closed and reopened from the same folder to check what
 * was saved. A synchronous AsyncTask executor and main-looper idling make the save finish before
 * each check. The single test is ordered, and the later steps read files and rows written by the
 * earlier ones.
 */
package com.taldaro.viewer.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taldaro.database.DrawingDao;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.cache.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The pen on the book screen: opened from the book menu, a stroke drawn on the shown page, undone and
 * redone, the pen closed (saved to the page file and the drawing table, paging free again), and the
 * drawing shown again when the book is opened again; erasing all removes the saved drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class PenOnPageTest {
    /**
     * Must match the id in the intent, or the drawing table lookups miss this book.
     */
    private static final String BID = "PENBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() {
        // Runs the save results and other work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like TextNoteTest.shownNote: only the page whose left edge equals currentItem × width
     * counts; pages with no pen_container or an empty one are skipped, and null is returned if
     * none matches.
     */
    public static PenDrawingView shownPen(BookActivity activity) {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        int page = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup pen = (ViewGroup) pager.getChildAt(i).findViewById(R.id.pen_container);
            if (pen != null && pen.getChildCount() > 0 && pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                return (PenDrawingView) pen.getChildAt(0);
            }
        }
        return null;
    }

    /** A frame of the screen: the pen builds its bitmap on its first draw. */
    public static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Same gesture as in PenDrawingViewTest: four evenly spaced moves 40 ms apart between down and
     * up.
     */
    public static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            SystemClock.sleep(40);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Before
    public void runTasksInline() {
        // The pen is saved by an AsyncTask: run its work at once, its result on the idled looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private ActivityController<BookActivity> open(File dir) {
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        return controller;
    }

    @Test
    public void drawUndoRedoSaveShowAgainAndErase() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 3);
        ActivityController<BookActivity> controller = open(dir);
        BookActivity activity = controller.get();
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        PenDrawingView pen = shownPen(activity);
        // Without this first draw the pen has no bitmap to draw on.
        draw(pen);

        // Touch is off until the pen is opened from the menu; then paging is locked.
        stroke(pen, 10, 10, 100, 100);
        assertFalse(pen.hasDrawing());
        View penButton = activity.findViewById(R.id.menu_pen);
        penButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_view).getVisibility());
        assertFalse(pager.isPagingEnabled());

        // The first stroke actually recorded, in the default width and colour.
        stroke(pen, 10, 10, 100, 100);
        // The thick width and the pink highlighter from the pen bar.
        activity.findViewById(R.id.penThick).performClick();
        activity.findViewById(R.id.penPinkHighlight).performClick();
        stroke(pen, 200, 50, 300, 250);
        assertEquals(2, pen.getLines().size());
        // 25 is the thick width, and it must be exact, so the tolerance is zero.
        assertEquals(25f, pen.getLines().get(1).width, 0f);
        assertEquals(com.taldaro.viewer.view.DrawingView.PINK_HIGHLIGHT, pen.getLines().get(1).color);
        // Undo drops the newest stroke, and redo brings it back; afterwards nothing is left to
        // redo.
        pen.undo();
        assertEquals(1, pen.getLines().size());
        assertTrue(pen.canRedo());
        pen.redo();
        assertEquals(2, pen.getLines().size());
        assertFalse(pen.canRedo());

        // Closing saves the page: table row, stroke file and preview; the strokes stay shown as
        // drawn (saving scales the points for the file and puts them back), paging is free again.
        penButton.performClick();
        idle();
        assertTrue(pager.isPagingEnabled());
        assertTrue(DrawingDao.getInstance(activity).existsPage(BID, 0));
        String file = PathUtil.pngPathForPage(activity, 0);
        assertTrue(new File(file).exists());
        assertTrue(new File(PathUtil.previewPath(activity, 0)).exists());
        // (10, 10) was the first stroke's start, so the on-screen points are unchanged by the
        // scaling done for the file.
        assertEquals(10f, pen.getLines().get(0).pathpoints.get(0).x, 0.001f);
        // The closed pen takes no strokes.
        stroke(pen, 50, 50, 60, 90);
        assertEquals(2, pen.getLines().size());
        BookActivityTest.close(controller);

        controller = open(dir);
        activity = controller.get();
        // A new activity gives a new pen, whose lines come only from the saved file.
        pen = shownPen(activity);
        assertEquals(2, pen.getLines().size());
        ArrayList<CanvasStorage.PathPoint> points = pen.getLines().get(1).pathpoints;
        // The highlighter stroke started at (200, 50), so reloading returns view coordinates.
        assertEquals(200f, points.get(0).x, 0.001f);
        assertEquals(50f, points.get(0).y, 0.001f);
        assertEquals(com.taldaro.viewer.view.DrawingView.PINK_HIGHLIGHT, pen.getLines().get(1).color);
        // The stroke end marker follows the moves.
        assertEquals(PenView.TYPE_LINE, points.get(points.size() - 1).type);

        // Erase all, confirmed: the page is saved as erased, so its files and row go.
        penButton = activity.findViewById(R.id.menu_pen);
        penButton.performClick();
        idle();
        activity.findViewById(R.id.penErase).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Erasing only marks the page; the file and row are still there until the pen is closed.
        assertEquals(PenState.ERASED, pen.getFileState(file));
        // Closing saves the erased state, which removes the page's file and table row.
        penButton.performClick();
        idle();
        assertFalse(new File(file).exists());
        assertFalse(DrawingDao.getInstance(activity).existsPage(BID, 0));
        BookActivityTest.close(controller);
    }
}
