/*
 * Drives a BookActivity under Robolectric through a text note's whole life on page 0 of a
 * three-page book in a temporary folder. open builds and idles the activity, shownNote finds the
 * overlay on the page on screen, and stored reads the saved notes back from NoteStore. The single
 * test is one ordered story: create, save, drag, reopen, edit, delete. Each step relies on what
 * the previous one left in the store and the book folder, so the steps cannot be split or
 * reordered.
 */
package com.taldaro.viewer.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.taldaro.database.Note;
import com.taldaro.database.NoteStore;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.audio.NoteOverlayView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A text note on the book screen: made from the book menu's note panel, written, coloured,
 * dragged, kept in NoteStore and shown again when the book is opened again, edited, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TextNoteTest {
    /**
     * Used both for the book's intent and for the NoteStore query, so the two must match or stored
     * finds nothing.
     */
    private static final String BID = "NOTEBOOK";

    /**
     * Gives each run a fresh book folder, so no notes are left over from an earlier run.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the note's open and close animations (320 ms each). */
    private static void idle() {
        // 400 ms of simulated time covers one 320 ms animation with room to spare; less could
        // leave a note half-open when isActive is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Returns the first overlay in the NoteLayer of the page shown on screen, or null when that
     * page holds no note.
     */
    public static NoteOverlayView shownNote(BookActivity activity) {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            NoteLayer layer = (NoteLayer) page.findViewById(R.id.note_layer);
            // The pager also keeps neighbouring pages as children, so only the page whose left
            // edge equals currentItem × width counts; with currentItem 0 that is the page at left
            // 0.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && layer.getChildCount() > 0) {
                return (NoteOverlayView) layer.getChildAt(0);
            }
        }
        return null;
    }

    private static ArrayList<Note> stored(BookActivity activity) {
        // Only page 0 is read, since the test never turns the page.
        return NoteStore.getInstance(activity).getNotesForPage(BID, 0);
    }

    private static ActivityController<BookActivity> open(File dir) {
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        // Lets the opening work posted during setup finish before any view is looked up.
        idle();
        return controller;
    }

    @Test
    public void writeDragReopenAndDelete() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 3);
        ActivityController<BookActivity> controller = open(dir);
        BookActivity activity = controller.get();

        activity.findViewById(R.id.menu_note).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.note_panel).getVisibility());
        activity.findViewById(R.id.noteHints).performClick();
        idle();
        NoteOverlayView note = shownNote(activity);
        assertNotNull("a new note opens on the shown page", note);
        assertTrue(note.isActive());

        ((EditText) note.findViewById(R.id.note_text)).setText("Buy milk");
        note.findViewById(R.id.note_pink).performClick();
        note.findViewById(R.id.note_done).performClick();
        idle();
        assertFalse(note.isActive());
        // Unlike the later drag and edit, this first save is checked right after idling, without
        // polling.
        assertEquals(1, stored(activity).size());
        assertEquals("Buy milk", stored(activity).get(0).noteText);
        assertEquals(NoteOverlayView.STYLE_PINK, stored(activity).get(0).noteColor);

        // A drag locks paging while it lasts; the new place is stored (by a worker thread).
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        // Baseline used to tell when the worker thread's write has landed.
        int x0 = stored(activity).get(0).posX;
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the note; moving from x 5 to x 65 drags it 60 px right, so
        // the stored posX should grow.
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(pager.isPagingEnabled());
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 65, 5, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 65, 5, 0));
        assertTrue(pager.isPagingEnabled());
        // Polls for at most 200 × 10 ms = 2 s and stops early once posX changes; the assertion
        // below still checks that it grew.
        for (int i = 0; i < 200 && stored(activity).get(0).posX == x0; i++) {
            Thread.sleep(10);
        }
        // Kept to compare with the position the reopened book restores.
        float draggedX = note.getX();
        assertTrue(stored(activity).get(0).posX > x0);
        BookActivityTest.close(controller);

        controller = open(dir);
        activity = controller.get();
        note = shownNote(activity);
        assertNotNull("the note is shown again", note);
        // The 1.5 px tolerance allows for rounding between the float view position and the stored
        // posX.
        assertEquals(draggedX, note.getX(), 1.5f);
        // Clicking a closed note opens it for editing, which the restored text check below relies
        // on.
        note.performClick();
        idle();
        assertEquals("Buy milk", ((EditText) note.findViewById(R.id.note_text)).getText().toString());
        // Edited text is stored (by a worker thread) when the note is done.
        ((EditText) note.findViewById(R.id.note_text)).setText("Buy bread");
        note.findViewById(R.id.note_done).performClick();
        idle();
        // Same 2 s poll as for the drag, waiting for the edited text.
        for (int i = 0; i < 200 && !"Buy bread".equals(stored(activity).get(0).noteText); i++) {
            Thread.sleep(10);
        }
        assertEquals("Buy bread", stored(activity).get(0).noteText);
        // Editing the text must not reset the colour chosen earlier.
        assertEquals(NoteOverlayView.STYLE_PINK, stored(activity).get(0).noteColor);

        // Deleting, confirmed, removes the note from the page and the store.
        note.performClick();
        idle();
        note.findViewById(R.id.note_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(stored(activity).isEmpty());
        // Null here means the page's NoteLayer has no child left.
        assertNull(shownNote(activity));
        BookActivityTest.close(controller);
    }
}
