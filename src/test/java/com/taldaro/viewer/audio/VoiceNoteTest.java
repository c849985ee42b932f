/*
 * Robolectric scenario for a voice note's local life cycle on the book screen. The book is opened
 * twice through open, so the note's saved position can be checked after a restart. shownVoiceNote
 * finds the page the pager currently shows and returns the first RecordOverlayView in its note
 * layer; VoiceNoteSyncTest reuses it. Recording runs off the main thread, so the test polls the
 * take file while idling the looper. The steps depend on each other: the note recorded first is
 * the one dragged, closed, reopened and deleted.
 */
package com.taldaro.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.taldaro.database.NoteStore;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.player.AudioRecorderTest;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A voice note on the book screen: made from the book menu's note panel, recorded from the
 * microphone (Robolectric's AudioRecord fed a tone), played back, dragged, kept when closed and
 * shown again when the book is opened again, then deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {
    /**
     * Book id for the generated book, its intent and the NoteStore lookups.
     */
    private static final String BID = "VOICEBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Removes the fed tone so recorders in other tests start with no source.
        ShadowAudioRecord.clearSource();
    }

    /** Runs the panel's open and close animations (320 ms each). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static RecordOverlayView shownVoiceNote(BookActivity activity) {
        // Pages are matched by their left edge, not by child index: the shown page starts at
        // current item times pager width, so item 0 starts at 0. Null comes back when that page
        // holds no voice note, which the final assertion relies on.
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewGroup layer = (ViewGroup) page.findViewById(R.id.note_layer);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                for (int j = 0; j < layer.getChildCount(); j++) {
                    if (layer.getChildAt(j) instanceof RecordOverlayView) {
                        return (RecordOverlayView) layer.getChildAt(j);
                    }
                }
            }
        }
        return null;
    }

    private static ActivityController<BookActivity> open(File dir) {
        // Clears the static book id before every build, including the second open of the same
        // book.
        ViewerConfig.bookId = null;
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        return controller;
    }

    @Test
    public void recordPlayDragKeepAndDelete() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 3);
        // The tone source and a fixed 2000 ms media duration let recording and playback run
        // without audio hardware or real decoding.
        AudioRecorderTest.feedTone();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        ActivityController<BookActivity> controller = open(dir);
        BookActivity activity = controller.get();
        // Permission is granted before the recorder button is pressed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // Opens the book menu's note panel, then picks the note option; each step waits for the
        // panel animation.
        activity.findViewById(R.id.menu_note).performClick();
        idle();
        activity.findViewById(R.id.noteOptions).performClick();
        idle();
        RecordOverlayView note = shownVoiceNote(activity);
        assertNotNull("a voice note opens on the shown page", note);
        // A newly made note starts active with its recorder panel shown.
        assertTrue(note.isActive());
        assertEquals(View.VISIBLE, note.findViewById(R.id.recorder_panel).getVisibility());

        note.findViewById(R.id.recorder_button).performClick();            // record
        File take = new File(note.getAudioPath());
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s of real time until the take reaches 4000 bytes, idling the looper
        // so posted callbacks run. A timeout also ends the loop, and the length check after stop
        // then catches it.
        while (take.length() < 4000 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        note.findViewById(R.id.recorder_button).performClick();            // stop
        idle();
        assertTrue(take.getPath(), take.length() > 44);
        // After stop, the note switches to its player.
        assertEquals(View.VISIBLE, note.findViewById(R.id.player_container).getVisibility());

        note.findViewById(R.id.player_play).performClick();                // play the take back
        idle();
        ImageButton play = (ImageButton) note.findViewById(R.id.player_play);
        // The play button's drawable was created from ic_pause, which shows that playback started.
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // dragged by its edge (off the buttons) to the right while open, then closed: kept there
        float x0 = note.getX();
        long t = SystemClock.uptimeMillis();
        // Down at (2,2), a move to x 62 with y unchanged, and an up at the same point: a 60 px
        // drag to the right.
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 62, 2, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 62, 2, 0));
        float draggedX = note.getX();
        assertTrue(x0 + " -> " + draggedX, draggedX > x0);
        // Closing makes the note inactive but keeps its row in NoteStore, which the second open
        // reads.
        note.findViewById(R.id.record_close).performClick();
        idle();
        assertFalse(note.isActive());
        long noteId = note.getContentId();
        assertTrue(NoteStore.getInstance(activity).hasNote(BID, noteId));
        BookActivityTest.close(controller);

        // A fresh activity on the same folder must rebuild the note from storage at the dragged x,
        // within 1.5 px.
        controller = open(dir);
        activity = controller.get();
        note = shownVoiceNote(activity);
        assertNotNull("the voice note is shown again", note);
        assertEquals(draggedX, note.getX(), 1.5f);
        note.performClick();                                               // opens on its player
        idle();
        assertEquals(View.VISIBLE, note.findViewById(R.id.player_container).getVisibility());

        // deleting, confirmed, removes the note, its row and its file
        note.findViewById(R.id.record_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(NoteStore.getInstance(activity).hasNote(BID, noteId));
        // The take path from the first session is checked, because the confirmed delete removes
        // the file as well as the row.
        assertFalse(take.exists());
        // No RecordOverlayView remains on the shown page, so the helper returns null.
        assertNull(shownVoiceNote(activity));
        BookActivityTest.close(controller);
    }
}
