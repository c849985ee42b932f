/*
 * Drives one end-to-end Robolectric scenario against a local stub server: the book screen opens on
 * a generated book, a voice note is recorded from a fed tone, uploaded, fetched back after its
 * local file is deleted, and deleted after confirmation. Recording, transcoding and server calls
 * finish asynchronously, so the helpers either idle the main looper or poll it until a condition
 * holds. storedNote reads the note's row back from NoteStore to see its synced flag and file path.
 * The steps must run in order, since each reuses the note id and files left by the one before.
 */
package com.taldaro.viewer.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.taldaro.api.LocalStub;
import com.taldaro.database.Note;
import com.taldaro.database.NoteStore;
import com.taldaro.stubserver.StubServer;
import com.taldaro.sync.S3Transfer;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.player.AudioRecorderTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * From the book screen: a voice note recorded on a page is sent with its upload button to the
 * transcoder, which stores it in the sync storage; with no local copy its player fetches it back;
 * confirming delete of the synced note deletes it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteSyncTest {
    /**
     * Book id shared by the generated book, its intent and the NoteStore queries; it is also part
     * of the server storage path checked below.
     */
    private static final String BID = "SYNCBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the fed tone and the saved user id, so later tests in the same run start without
        // either.
        ShadowAudioRecord.clearSource();
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), null);
    }

    private static void idle() {
        // Advances the paused main looper's clock by 400 ms, so messages a click posted with a
        // delay run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses real time because the awaited work runs on other threads. Each round
        // idles the looper for 20 ms of fake time so callbacks from those threads are delivered,
        // checks the condition, then sleeps 20 ms of real time; false means the deadline passed.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Linear search of page 0's notes for the id; null means the row is missing, which the wait
     * conditions treat as not yet done.
     */
    private static Note storedNote(BookActivity activity, long noteId) {
        for (Note note : NoteStore.getInstance(activity).getNotesForPage(BID, 0)) {
            if (note.noteId == noteId) {
                return note;
            }
        }
        return null;
    }

    @Test
    public void uploadFetchAndDeleteFromTheVoiceNote() throws Exception {
        // The stub server backs the sync calls, and its storage dir is read below to find the
        // stored file.
        StubServer server = LocalStub.start();
        // The user id reader1 appears in the expected server path.
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), "reader1");
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 3);
        // Gives ShadowAudioRecord a tone to deliver, so recording produces bytes; tearDown removes
        // it.
        AudioRecorderTest.feedTone();
        // Every data source reports a 2000 ms duration, so playing the recorded or fetched file
        // does not depend on real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        // Clears the static book id left by other tests before the activity is built.
        ViewerConfig.bookId = null;
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        final BookActivity activity = controller.get();
        // Granted on the built activity, before the record button is pressed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // a voice note recorded on the page (as in VoiceNoteTest)
        activity.findViewById(R.id.menu_note).performClick();
        idle();
        activity.findViewById(R.id.noteOptions).performClick();
        idle();
        final RecordOverlayView note = VoiceNoteTest.shownVoiceNote(activity);
        assertNotNull("a voice note opens on the shown page", note);
        note.findViewById(R.id.recorder_button).performClick();            // record
        final File take = new File(note.getAudioPath());
        // The take must grow to at least 4000 bytes, so stopping leaves real audio to upload and
        // compare.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return take.length() >= 4000;
            }
        }));
        note.findViewById(R.id.recorder_button).performClick();            // stop
        idle();
        byte[] recorded = Files.readAllBytes(take.toPath());
        // The same id names the server file and finds the row in every later check.
        final long noteId = note.getContentId();

        // to the player, where the upload button shows
        note.findViewById(R.id.record_toggle).performClick();
        idle();
        View upload = note.findViewById(R.id.record_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertTrue(upload.isEnabled());
        // Clicking upload starts the transcode, and the assertion that follows is made
        // immediately, before any idling.
        upload.performClick();
        // while it is being transcoded the note can't be sent again
        assertTrue(S3Transfer.isExpired(noteId));
        // Expected server file: the sync prefix, the user id, the book id, then the note id with
        // .mp3.
        final File stored = new File(server.getStorageDir(), "eplis-sync/audio/reader1/" + BID + "/" + noteId + ".mp3");
        // Done only when the server file exists and the row's recordSynced flag is set.
        assertTrue("the transcoder stores the note", waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Note row = storedNote(activity, noteId);
                return stored.exists() && row != null && row.recordSynced;
            }
        }));
        // The stored bytes must equal the recorded file exactly.
        assertArrayEquals(recorded, Files.readAllBytes(stored.toPath()));
        // Once stored, the note no longer reports expired, so it could be sent again.
        assertFalse(S3Transfer.isExpired(noteId));

        // no local copy (as on another device): the player's play button fetches the synced note
        assertTrue(take.delete());
        note.performClick();                                               // opens on its player
        idle();
        assertEquals(View.VISIBLE, note.findViewById(R.id.player_container).getVisibility());
        note.findViewById(R.id.player_play).performClick();
        // Done when the row's recordPath names an existing file other than the deleted take; the
        // next line checks its bytes against the recording.
        assertTrue("the note is fetched back", waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Note row = storedNote(activity, noteId);
                return row != null && !take.getPath().equals(row.recordPath) && new File(row.recordPath).exists();
            }
        }));
        assertArrayEquals(recorded, Files.readAllBytes(new File(storedNote(activity, noteId).recordPath).toPath()));

        // deleting the synced note, confirmed, deletes it on the server too
        note.findViewById(R.id.record_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The row is gone right after the confirm, but the server copy is removed asynchronously,
        // hence the wait below.
        assertFalse(NoteStore.getInstance(activity).hasNote(BID, noteId));
        assertTrue("the server copy is deleted", waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !stored.exists();
            }
        }));
        // Closes the activity through the shared helper from BookActivityTest.
        BookActivityTest.close(controller);
    }
}
