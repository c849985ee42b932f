/*
 * Drives the recorder end to end under Robolectric. feedTone installs a paced square-wave sample
 * source. The first test records from it for a few hundred milliseconds and then reads the WAV
 * header back from disk. The second shows that a denied microphone permission stops everything
 * before any file exists. The third checks the level of a silent buffer directly. tearDown removes
 * the shared source so later tests do not read the tone.
 */
package com.taldaro.viewer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.IntHolder;
import com.taldaro.viewer.model.TitledIndex;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The one recorder (audio bar 700, voice notes 701) writes a WAV file from the microphone, whose
 * samples Robolectric's AudioRecord shadow supplies, and reports start and end on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Keeps every start and stop event in arrival order, so the test can check what was posted and
     * in which sequence.
     */
    public static class Events {
        final ArrayList<Object> seen = new ArrayList<Object>();
        @Subscribe public void onStart(IntHolder e) { seen.add(e); }
        @Subscribe public void onStop(TitledIndex e) { seen.add(e); }
    }

    /** A loud tone, about 4096 bytes every 10 ms. */
    public static void feedTone() {
        // Each read sleeps 10 ms, pacing the recorder, and then fills the buffer with 16-bit
        // little-endian samples. An interrupted sleep reports 0 bytes read instead of throwing.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                // The guard i + 1 < offset + size leaves an odd trailing byte untouched, while
                // size is still returned as read.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // Samples alternate in runs of ten: byte index 18 is sample 9, and 9 % 20 < 10
                    // gives 16000; byte index 20 is sample 10, which gives -16000. That makes a
                    // square wave with a period of 20 samples.
                    short v = (short) (((i / 2) % 20 < 10) ? 16000 : -16000);
                    // The low byte comes first and the high byte comes from v >> 8, the
                    // little-endian order of WAV PCM data.
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /**
     * The source is static, so clearing it keeps the tone out of other tests in the same process.
     */
    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordsWavFileAndPostsStartAndStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The recorder depends on this grant; the permission test denies it to show the other
        // branch.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        feedTone();
        Events events = new Events();
        EventBus.register(events);
        // The rec folder does not exist yet, so reading the file back also depends on the recorder
        // creating missing parent folders.
        String path = new File(tmp.getRoot(), "rec/take.wav").getPath();

        AudioRecorder recorder = new AudioRecorder(app);
        recorder.start(path, 701);
        assertTrue(recorder.isRecording());
        // The real sleep lets the recording thread read about forty 10 ms chunks. Idling the main
        // looper then runs whatever was posted there before the level and elapsed time are read.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A loud tone must give a level well above zero but never above MAX_LEVEL.
        assertTrue(recorder.getLevel() > 50);
        assertTrue(recorder.getLevel() <= AudioRecorder.MAX_LEVEL);
        assertTrue(recorder.getElapsedTime() >= 200);
        recorder.stop();
        EventBus.unregister(events);

        assertFalse(recorder.isRecording());
        // The start event comes first with the note number; the stop event follows with that
        // number and the file path.
        assertEquals(701, ((IntHolder) events.seen.get(0)).count);
        TitledIndex done = (TitledIndex) events.seen.get(1);
        assertEquals(701, done.index);
        assertEquals(path, done.title);

        RandomAccessFile wav = new RandomAccessFile(path, "r");
        byte[] tag = new byte[4];
        wav.readFully(tag);
        assertEquals("RIFF", new String(tag, "US-ASCII"));
        // In the 44-byte WAV header the data chunk size sits at byte 40, little-endian, so
        // reverseBytes undoes the big-endian readInt.
        wav.seek(40);
        int dataLength = Integer.reverseBytes(wav.readInt());
        assertTrue(dataLength > 0);
        // The size must equal exactly the bytes after the header, so every recorded byte is
        // counted and nothing trails the data.
        assertEquals(wav.length() - 44, dataLength);
        wav.close();
    }

    @Test
    public void withoutMicrophonePermissionNothingStarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorder recorder = new AudioRecorder(app);
        recorder.start(new File(tmp.getRoot(), "x.wav").getPath(), 700);
        assertFalse(recorder.isRecording());
        // A missing permission does not even leave an empty file behind.
        assertFalse(new File(tmp.getRoot(), "x.wav").exists());
    }

    @Test
    public void silenceIsLevelZero() {
        // 512 zero bytes are 256 silent samples, and their level must be exactly 0.
        assertEquals(0, AudioRecorder.computeLevel(new byte[512], 512), 0);
    }
}
