/*
 * Drives the audio bar of the book screen against a fake 20 s tone, and the recorder beneath it.
 * setUp writes a book whose page 1 links page1.apf, registers the tone with Robolectric's media
 * extractor and a pass-through decoder, and hooks the gate on every AudioTrack write. Each write
 * bumps buffers and then parks the writing thread on the speaker semaphore, so playback is held at
 * a known point while the test seeks; waitAtSpeaker and waitDecoderDone poll for those thread
 * states. tearDown releases the speaker before closing the activity, then clears every shadow
 * registration and resets the player singleton's speed.
 */
package com.taldaro.viewer.view.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.util.DateTimeUtils;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.player.AudioRecorderTest;
import com.taldaro.viewer.player.PlayerState;
import com.taldaro.viewer.player.codec.AudioPlayer2;
import com.taldaro.viewer.view.PlayButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/**
 * The audio bar on the book screen, reached from the audio link of the shown page: play, pause,
 * seek, rewind 5 s, speed, A-B repeat, and the listen-and-repeat recorder under it. The speaker
 * (Robolectric's AudioTrack) takes a buffer only when the test hands it a permit, so the playback
 * position moves only when the test says.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioOnPageTest {
    private static final String BID = "AUDIOBOOK";
    /**
     * Samples per second of the mono 16-bit tone.
     */
    private static final int RATE = 8000;
    /**
     * Both the length of the tone and the most any wait in this test lasts.
     */
    private static final int SECONDS = 20;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<BookActivity> controller;
    private BookActivity activity;
    private File track;
    /**
     * Starts with no permits, so every speaker write blocks until the test releases one.
     */
    private final Semaphore speaker = new Semaphore(0);
    private final AtomicInteger buffers = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener gate = new ShadowAudioTrack.OnAudioDataWrittenListener() {
        @Override
        public void onAudioDataWritten(AudioTrack t, byte[] data, AudioFormat format) {
            buffers.incrementAndGet();
            try {
                // The timeout bounds the hold to 20 s; the result is ignored, so after that the
                // write goes on anyway.
                speaker.tryAcquire(SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 2);
        write(new File(dir, "info/content.ipf"), ("<spindlebook><bid>" + BID + "</bid><title>Audio book</title>"
                + "<totalPage>2</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\"><audio Icon=\"0\" Rect=\"0,0,80,80\"><file Path=\"page1.mp3\"/></audio>"
                + "</page><page Index=\"2\"></page></pageinfo></spindlebook>").getBytes("UTF-8"));
        // a downloaded book keeps its audio as .apf; the decoder reads twenty seconds of tone
        track = new File(dir, "resource/page1.apf");
        write(track, new byte[] {1});
        // Two bytes per sample: 8000 * 20 * 2 = 320000 bytes.
        byte[] pcm = new byte[RATE * 2 * SECONDS];
        for (int i = 0; i < RATE * SECONDS; i++) {
            // A 440 Hz sine at amplitude 8000, stored low byte first.
            short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / RATE));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/test", RATE, 1);
        // The duration is in microseconds: 20000000 µs is read back as 20000 ms.
        format.setLong(MediaFormat.KEY_DURATION, SECONDS * 1000000L);
        // Keyed by the track's path, so the player opening page1.apf gets this format and PCM.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(track.getPath()), format, pcm);
        // The decoder copies input to output unchanged, so the speaker receives the PCM as
        // written.
        ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(2048, 2048,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }
                }));
        ShadowAudioTrack.addAudioDataListener(gate);

        // Static, so it is cleared before setup as in the other book tests.
        ViewerConfig.bookId = null;
        controller = Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle(0);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Enough permits that any thread parked in the gate returns before the activity closes.
        speaker.release(1000000);
        BookActivityTest.close(controller);
        ShadowAudioTrack.removeAudioDataListener(gate);
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
        ShadowAudioRecord.clearSource();
        // The player is a singleton, so a changed speed would carry into the next test.
        AudioPlayer2.getInstance().setPlaySpeed(1.0f);
    }

    private static void write(File file, byte[] data) throws IOException {
        // Creates missing parent folders such as resource/ before writing.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    private static void idle(long ms) {
        // Advances the looper clock by ms and runs the tasks due in that time, such as the bar's
        // 100 ms check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private AudioView bar() {
        return (AudioView) activity.findViewById(R.id.menu_audio_player);
    }

    private static AudioPlayer2 player() {
        return AudioPlayer2.getInstance();
    }

    /** Waits (up to 20 s) until the decode thread is held at the speaker with its count past n. */
    private void waitAtSpeaker(int n) throws InterruptedException {
        // Done only when the count is past n and a thread is parked on the speaker; the assertion
        // message reports the player's state if it never gets there.
        long end = System.currentTimeMillis() + SECONDS * 1000;
        while ((buffers.get() <= n || !speaker.hasQueuedThreads()) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("playback reached the speaker: " + buffers.get() + " " + player().getState() + " "
                + player().getCurrentPosition() + " " + decoding(), speaker.hasQueuedThreads());
    }

    /** Waits (up to 20 s) until no decode thread runs. */
    private static void waitDecoderDone() throws InterruptedException {
        long end = System.currentTimeMillis() + SECONDS * 1000;
        while (decoding() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("the decode thread ended", !decoding());
    }

    /**
     * Without a handle to the decode thread, it is found by scanning every thread's stack for an
     * AudioPlayer2.run frame.
     */
    private static boolean decoding() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(AudioPlayer2.class.getName()) && frame.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the audio link on the shown page, as the reader does. */
    private void playPageAudio() throws InterruptedException {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        View link = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewGroup layer = (ViewGroup) page.findViewById(R.id.link_layer);
            // The pager keeps several pages as children, so the shown one is the child whose left
            // edge sits at the current item times the pager width.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && layer.getChildCount() > 0) {
                link = layer.getChildAt(0);
            }
        }
        link.performClick();
        idle(200);
        // the audio tab shows on the bottom menu; touching it opens the bar
        View tab = activity.findViewById(R.id.menu_audio_toggle);
        assertEquals(View.VISIBLE, tab.getVisibility());
        long t = SystemClock.uptimeMillis();
        // The tab is driven by a down and then an up touch event 20 ms apart, not by performClick.
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
        assertEquals(View.VISIBLE, bar().getVisibility());
        // Count past 0 means at least one buffer has reached the speaker and the decode thread is
        // parked there.
        waitAtSpeaker(0);
        assertEquals(PlayerState.PLAYING, player().getState());
    }

    /** Drags the seek bar to the given share (0..1000) of the track. */
    private void seek(int progress) {
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.audio_seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // setProgress is wrapped in start and stop tracking, as a finger drag would be.
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(progress);
        drag.onStopTrackingTouch(seekBar);
    }

    @Test
    public void pageAudioSeeksRepeatsAToBRewindsPausesAndChangesSpeed() throws Exception {
        // Robolectric's extractor reports no sample times, so the position moves only by seeking
        // while the speaker holds the playback.
        playPageAudio();
        assertEquals(SECONDS * 1000, player().getDuration());

        // 250 of 1000 over 20000 ms is 5000 ms.
        seek(250);                                               // A at 5 s
        assertEquals(5000, player().getCurrentPosition());
        click(R.id.audio_segment);
        seek(300);                                               // B at 6 s
        click(R.id.audio_segment);
        assertEquals(RepeatRange.RANGE_MARKED, bar().controller.getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_start_marker).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_end_marker).getVisibility());
        // past B the bar's next check (every 100 ms) goes back to A
        seek(400);
        idle(100);
        assertEquals(5000, player().getCurrentPosition());
        click(R.id.audio_segment);                               // clears A-B
        assertEquals(View.GONE, activity.findViewById(R.id.audio_end_marker).getVisibility());

        // 800 is 16000 ms; the rewind then takes it 5000 ms back to 11000.
        seek(800);
        assertEquals(16000, player().getCurrentPosition());
        click(R.id.audio_rewind);                                // back 5 s
        assertEquals(11000, player().getCurrentPosition());
        assertEquals(DateTimeUtils.formatDuration(11000),
                ((TextView) activity.findViewById(R.id.audio_current_time)).getText().toString());

        click(R.id.audio_play);                                  // pause
        assertEquals(PlayerState.PAUSE, player().getState());
        // Frees the parked decode thread so it can end; the state must stay PAUSE after it does.
        speaker.release(1000000);
        waitDecoderDone();
        assertEquals(PlayerState.PAUSE, player().getState());

        // The label and the player's speed must agree after each run of clicks.
        for (int i = 0; i < 6; i++) {
            click(R.id.audio_faster);
        }
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.audio_speed)).getText().toString());
        assertEquals(1.5f, player().getPlaySpeed(), 0f);
        for (int i = 0; i < 12; i++) {
            click(R.id.audio_slower);
        }
        assertEquals("0.5x", ((TextView) activity.findViewById(R.id.audio_speed)).getText().toString());
        assertEquals(0.5f, player().getPlaySpeed(), 0f);
        // Tapping the speed label returns to 1.0x.
        click(R.id.audio_speed);
        assertEquals("1.0x", ((TextView) activity.findViewById(R.id.audio_speed)).getText().toString());
    }

    @Test
    public void repeatRecorderRecordsAndPlaysBackTheReadersVoice() throws Exception {
        // Without this grant the recorder is not allowed to record.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderTest.feedTone();
        // Every media player source reports 1000 ms and no preparation delay, so the take can be
        // played back.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        playPageAudio();
        click(R.id.audio_play);                                  // pause the page audio
        // Frees the paused page audio's decode thread so it does not stay parked.
        speaker.release(1000000);

        click(R.id.record_open_button);
        idle(400);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_trim_panel).getVisibility());
        click(R.id.record_action_button);                        // record
        RecordView recordView = (RecordView) activity.findViewById(R.id.record_view);
        File wav = new File(recordView.getPath());
        long end = System.currentTimeMillis() + SECONDS * 1000;
        // Recording runs on its own thread and its UI updates are posted, so both real time and
        // the looper are advanced in 20 ms steps until the file passes 4000 bytes.
        while (wav.length() < 4000 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_playback_panel).getVisibility());
        click(R.id.record_action_button);                        // stop
        // the take is named after the page audio
        assertEquals(new File(track.getParentFile().getParentFile(), "recording/page1.wav").getPath(), wav.getPath());
        // A canonical WAV header is 44 bytes, so anything more means samples were written.
        assertTrue(wav.length() > 44);
        assertEquals(PlayButton.STATE_PAUSE, recordView.playButton.getState());

        click(R.id.record_play_button);                          // play the take back
        assertTrue(recordView.isPlaying());
        // Deleted so the take does not remain in the book folder.
        wav.delete();
    }
}
