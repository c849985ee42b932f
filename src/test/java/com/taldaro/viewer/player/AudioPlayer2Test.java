/*
 * Runs the AudioPlayer2 singleton on Robolectric's shadow extractor, codec and AudioTrack, using a
 * synthetic one-second tone. addTone registers the track and a decoder that passes data through
 * unchanged. playToEnd counts every byte written to the track until the player stops being ready.
 * Because the singleton and the shadow registries outlive a test, tearDown clears the shadows and
 * puts the speed back to 1.0.
 */
package com.taldaro.viewer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaFormat;

import com.taldaro.viewer.player.codec.AudioPlayer2;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * The MediaCodec player (decoder and track from Robolectric's shadows) plays a whole track
 * through the Sonic stretcher: at 1.5x a third less PCM reaches the track.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayer2Test {

    /**
     * 8000 samples per second, one channel.
     */
    static final int RATE = 8000;

    /** Registers one second of a 440 Hz tone as "audio/test" under path, with a pass-through decoder. */
    public static byte[] addTone(String path) {
        // 16-bit mono takes 2 bytes per sample: 8000 × 2 = 16000 bytes for one second.
        byte[] pcm = new byte[RATE * 2];
        for (int i = 0; i < RATE; i++) {
            // An amplitude of 8000 fits in a short without clipping.
            short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / RATE));
            // Low byte first: little-endian 16-bit PCM.
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/test", RATE, 1);
        // The duration is in microseconds; 1 000 000 µs is the 1000 ms that getDuration is
        // expected to report.
        format.setLong(MediaFormat.KEY_DURATION, 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, pcm);
        // The codec copies each input buffer to the output unchanged, so the decoded PCM is the
        // tone itself.
        ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(2048, 2048,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in);
                    }
                }));
        return pcm;
    }

    static int playToEnd(AudioPlayer2 player, String path, float speed) throws Exception {
        final AtomicInteger written = new AtomicInteger();
        // Adds up the size of every buffer the track receives during this call.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                written.addAndGet(data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        player.setDataSource(path);
        player.setPlaySpeed(speed);
        player.prepare();
        assertTrue(player.isReady());
        assertEquals(1000, player.getDuration());
        player.play(0);
        // A 20 s wall-clock cap; the loop ends as soon as isReady turns false, which is taken as
        // the end of playback.
        long end = System.currentTimeMillis() + 20000;
        while (player.isReady() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Removed before returning, so the next call counts only its own bytes.
        ShadowAudioTrack.removeAudioDataListener(listener);
        assertTrue("playback did not reach the end", !player.isReady());
        return written.get();
    }

    @After
    public void tearDown() {
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
        // The singleton keeps its speed, so it is reset here for the next test.
        AudioPlayer2.getInstance().setPlaySpeed(1.0f);
    }

    @Test
    public void playsWholeTrackAndSpeedChangeShortensPcm() throws Exception {
        byte[] pcm = addTone("/tmp/tone.test");
        AudioPlayer2 player = AudioPlayer2.getInstance();
        int normal = playToEnd(player, "/tmp/tone.test", 1.0f);
        // Within 10 %: 16000 ± 1600 bytes.
        assertTrue("normal speed wrote " + normal, Math.abs(normal - pcm.length) < pcm.length / 10);
        int fast = playToEnd(player, "/tmp/tone.test", 1.5f);
        // 16000 / 1.5 ≈ 10667 bytes, again within ± 1600.
        assertTrue("1.5x wrote " + fast, Math.abs(fast - pcm.length / 1.5) < pcm.length / 10);
    }

    @Test
    public void speedIsKeptBetweenHalfAndOneAndAHalf() {
        AudioPlayer2 player = AudioPlayer2.getInstance();
        // Values outside the range are clamped: 3 becomes 1.5 and 0.1 becomes 0.5.
        player.setPlaySpeed(3f);
        assertEquals(1.5f, player.getPlaySpeed(), 0f);
        player.setPlaySpeed(0.1f);
        assertEquals(0.5f, player.getPlaySpeed(), 0f);
    }
}
