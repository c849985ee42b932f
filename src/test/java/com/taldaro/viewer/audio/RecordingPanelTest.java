package com.taldaro.viewer.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.taldaro.database.NoteStore;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.player.AudioRecorderTest;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * V10: a voice note on a page (the local panel NoteLayer places when cloud sync is off): open it,
 * record, it turns into a player that plays the take, closing saves it, delete removes note and
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingPanelTest {

    String bookId = ViewerConfig.bookId;

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        ViewerConfig.bookId = bookId;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordPlaySaveAndDeleteVoiceNote() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderTest.feedTone();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        ViewerConfig.bookId = "book-e2";
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        long noteId = 1700000000000L;
        RecordingPanel panel = new RecordingPanel(activity, noteId, 3, 10, 20);
        page.addView(panel);

        panel.play();                                        // open: builds the recorder bar
        idle(400);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.recorder_panel).getVisibility());
        panel.findViewById(R.id.recorder_button).performClick();   // record
        Thread.sleep(150);
        idle(300);
        panel.findViewById(R.id.recorder_button).performClick();   // stop
        idle(0);
        File take = new File(panel.getAudioPath());
        assertTrue(take.getPath(), take.length() > 44);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.player_container).getVisibility());

        panel.findViewById(R.id.player_play).performClick();       // play the take back
        idle(0);
        ImageButton playButton = (ImageButton) panel.findViewById(R.id.player_play);
        assertEquals(R.drawable.ic_pause, shadowOf(playButton.getDrawable()).getCreatedFromResId());

        panel.findViewById(R.id.record_close).performClick();      // close: the note is saved
        idle(400);
        assertTrue(NoteStore.getInstance(activity).hasNote(ViewerConfig.bookId, noteId));

        panel.play();                                        // reopen: the player shows
        idle(400);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.player_container).getVisibility());
        panel.findViewById(R.id.record_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(NoteStore.getInstance(activity).hasNote(ViewerConfig.bookId, noteId));
        assertFalse(take.exists());
        assertNull(panel.getParent());
    }
}
