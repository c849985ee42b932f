/*
 * Plays one audio track by reading compressed samples with a MediaExtractor, decoding them in a
 * MediaCodec, passing the PCM through an AudioStretcher for speed change and writing the stretched
 * bytes to an AudioTrack. prepare builds the decoder, then the track, then the stretcher, and play
 * starts a thread whose run loop alternates feedInput and drainOutput until playback stops or the
 * loop goes idle. sampleTimeUs is shared by that loop, seekTo and getCurrentPosition, and is where
 * the position comes from. stop interrupts and awaits the thread before release frees everything;
 * a long run of empty output makes restart rebuild everything and continue from the last position.
 */
package com.taldaro.viewer.player.codec;

import android.annotation.TargetApi;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.taldaro.viewer.player.AudioStretcher;
import com.taldaro.viewer.player.BaseAudioPlayer;
import com.taldaro.viewer.player.PlayerState;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Audio player that decodes with MediaCodec and plays through an AudioTrack,
 * changing the speed with an AudioStretcher.
 */
@TargetApi(16)
public class AudioPlayer2 extends BaseAudioPlayer implements Runnable {

    /**
     * Timeout in microseconds for each input or output dequeue, so each wait lasts at most 10 ms.
     */
    private static final int DECODE_TIMEOUT_US = 10000;
    /**
     * Because run compares the count before incrementing it, the restart happens on the 21st
     * try-again result in a row; any decoded buffer resets the count.
     */
    private static final int MAX_UNDERRUNS = 20;

    private MediaFormat format;
    private MediaCodec codec;
    private MediaExtractor extractor;
    private AudioStretcher stretcher;
    private AudioTrack audioTrack;
    /**
     * Scratch buffer for stretched PCM, sized by getBufferSize in createStretcher; each
     * receiveBytes call fills at most this many bytes.
     */
    private byte[] pcmBuffer;
    /**
     * Set only after openDecoder succeeds; seekTo does nothing while it is false.
     */
    private boolean prepared =  false;

    private Thread decodeThread;
    private int underrunCount = 0;
    /**
     * Start position read by run; 0, or a value at or past the duration, means no seek.
     */
    private long resumePositionMs;

    /**
     * Static monitor shared by singleton creation, createAudioTrack and release.
     */
    private static final Object lock = new Object();
    private int sampleRate = 0;             // MediaFormat sample rate
    private int channelCount = 0;           // MediaFormat channel count
    /**
     * Updated by feedInput from each sample read and by seekTo, so the position follows the input
     * fed to the codec rather than the audio written to the track.
     */
    private long sampleTimeUs = 0;          // Current media timestamp
    private long durationMs = 0;

    private static volatile AudioPlayer2 instance;

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only once it
     * is fully constructed.
     */
    public static AudioPlayer2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AudioPlayer2();
                }
            }
        }
        return instance;
    }

    @Override
    public void prepare() {
        // openDecoder returns 0 on success; on -1 no track or stretcher is created and prepared is
        // left unchanged.
        if (openDecoder() == 0) {
            createAudioTrack();
            createStretcher();
            prepared = true;
        }
    }

    /**
     * Releases and re-prepares the decoder and audio output, then continues
     * the decode loop on the current thread.
     */
    private void restart() {
        // Uses releaseResources, not release, so the state stays as it is and run continues the
        // loop on this thread inside the current call; the caller's loop returns afterwards.
        releaseResources();
        prepare();
        run();
    }

    /**
     * Any exception, such as a missing format key or an unsupported MIME type, turns into -1
     * instead of propagating.
     */
    private int openDecoder() {
        try {
            // Configure decoder
            extractor = new MediaExtractor();
            extractor.setDataSource(getDataSource());
            // Only track 0 is used; run selects the same track.
            format = extractor.getTrackFormat(0);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // KEY_DURATION is in microseconds, so 183,500,000 becomes 183,500 ms.
            durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000l;
            String mime = format.getString(MediaFormat.KEY_MIME);

            // Load codec
            codec = MediaCodec.createDecoderByType(mime);
            // No surface, no crypto and flags 0, which configures a decoder rather than an
            // encoder.
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (Exception ex) {
            return -1;
        }

        return 0;
    }

    /** Create AudioTrack for playback */
    private void createAudioTrack() {
        synchronized (lock) {
            audioTrack = getAudioTrack(channelCount, sampleRate);
        }
    }

    /** Create AudioStretcher instance to provide speed adjustment. */
    private void createStretcher() {
        stretcher = new AudioStretcher(sampleRate, channelCount);
        stretcher.setSpeed(getPlaySpeed());
        // Sized here so a changed buffer size takes effect on the next prepare.
        pcmBuffer = new byte[getBufferSize()];
    }

    /** Release audio and decoder resources */
    @Override
    public void release() {
        synchronized (lock) {
            super.setState(PlayerState.STOP);
            releaseResources();
        }
        prepared = false;
    }

    /** Helper method containing the primary logic for cleaning up audio resources. */
    private void releaseResources() {
        // Frees the extractor, codec, stretcher and track in that order and nulls each, so a
        // second call skips whatever is already gone; an exception from one step skips the
        // remaining ones.
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
            if (stretcher != null) {
                stretcher.flush();
                stretcher = null;
            }
            if (audioTrack != null) {
                // Pausing and flushing discards queued audio so nothing plays out after release.
                audioTrack.pause();
                audioTrack.flush();
                audioTrack.release();
                audioTrack = null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    /**
     * Any state other than STOP or PAUSE is ignored, so a second play while playing starts no
     * thread.
     */
    @Override
    public void play(long startTimeMs) {
        // A decode thread is started only from STOP or PAUSE; a start of 0 makes run skip its seek.
        switch (getState()) {
            case STOP:
            case PAUSE:
                // Waits up to 500 ms for the previous loop to end so two loops don't share one
                // codec; the join is skipped on the decode thread itself, which cannot wait for
                // itself.
                if (decodeThread != null && decodeThread != Thread.currentThread()) {
                    try {
                        decodeThread.join(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                this.resumePositionMs = startTimeMs;
                decodeThread = new Thread(this);
                decodeThread.start();
                break;
        }
    }

    @Override
    public void pause() {
        // The stretcher and track are flushed so a later resume does not play stale audio; a
        // NullPointerException is caught for when nothing is prepared yet.
        super.pause();
        try {
            stretcher.flush();
            audioTrack.pause();
            audioTrack.flush();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (decodeThread != null) {
            // feedInput checks this interrupt to stop reading and advancing the extractor; the
            // thread is awaited (at most 500 ms) so it no longer uses the codec that release frees.
            decodeThread.interrupt();
            if (decodeThread != Thread.currentThread()) {
                try {
                    decodeThread.join(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        release();
    }

    /**
     * Synchronized on the same monitor as feedInput and writePcm's stretcher blocks, so a seek
     * cannot interleave with reading a sample.
     */
    @Override
    public synchronized void seekTo(long positionMs) {
        if (prepared) {
            // Clamps to the range 0 to duration minus 500 ms: with a 60,000 ms duration, 70,000
            // becomes 59,500 and -300 becomes 0; below 500 ms of duration the result is 0.
            long startTime = Math.min(positionMs, getDuration() - 500);
            startTime = Math.max(startTime, 0);
            sampleTimeUs = startTime * 1000l;
            // SEEK_TO_CLOSEST_SYNC may land on an earlier sync sample; sampleTimeUs keeps the
            // requested time until the next read replaces it.
            extractor.seekTo(sampleTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            stretcher.flush();
            audioTrack.flush();
        }
    }

    @Override
    public void rewind(long rewindTimeMs) {
        // Position 5,000 ms rewound by 10,000 gives 0.
        long startTime = Math.max(getCurrentPosition() - rewindTimeMs, 0);
        seekTo(startTime);
    }

    @Override
    public void forward(long forwardTimeMs) {
        long startTime = Math.min(getCurrentPosition() + forwardTimeMs, getDuration() - 500);
        seekTo(startTime);
    }

    @Override
    public void run() {
        // State is set first because the loop below runs only while isPlaying holds.
        super.setState(PlayerState.PLAYING);

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Buffer arrays are indexed by the indices that the dequeue calls return.
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        audioTrack.play();
        extractor.selectTrack(0);

        // play(offset) and a restart set the start position.
        if (resumePositionMs > 0 && resumePositionMs < durationMs) {
            // For example 12,000 ms becomes 12,000,000 µs.
            sampleTimeUs = resumePositionMs * 1000l;
            extractor.seekTo(sampleTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }

        int idleCount = 0;
        boolean inputEof = false;

        // Runs until playback stops or ten iterations in a row bring neither a
        // decoded buffer nor a try-again result.
        while(idleCount < 10 && isPlaying()) {
            idleCount++;

            // The end-of-input flag carries across iterations; once true, no more input is
            // dequeued.
            inputEof = feedInput(inputEof, inputBuffers);

            switch (drainOutput(info, outputBuffers)) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // The old output array is no longer valid after this result, so it is fetched
                    // again.
                    outputBuffers = codec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    format = codec.getOutputFormat();
                    sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    // The track's playback rate follows the sample rate of the decoder's output
                    // format.
                    audioTrack.setPlaybackRate(sampleRate);
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER: // -1
                    if (underrunCount++ == MAX_UNDERRUNS) {
                        underrunCount = 0;
                        // Saving the position lets the run inside restart seek back to it.
                        resumePositionMs = getCurrentPosition();
                        restart();
                        // Returns because restart's own run has already played the rest of the
                        // track on this thread.
                        return;
                    }
                    // Waiting for the decoder doesn't count as idle; only other results advance
                    // the idle count.
                    idleCount = 0;
                    break;
                case 0: // A decoded buffer was handled.
                    underrunCount = 0;
                    idleCount = 0;
                    // End of stream is handled in drainOutput.
                    break;

                // Other negative codes, and a failed dequeue, leave idleCount counting toward the
                // limit of 10.
                default:
                    break;
            }
        }
    }

    private synchronized boolean feedInput(boolean endOfInputStream, ByteBuffer[] inputBuffers) {
        try {
            if (!endOfInputStream) {
                // A negative index means no input buffer freed up within the timeout, so nothing
                // is fed this round.
                int inIndex = codec.dequeueInputBuffer(DECODE_TIMEOUT_US);  //timeout in microseconds
                if (inIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inIndex];
                    // After stop interrupts the thread, it returns before the extractor is read.
                    if(decodeThread.isInterrupted()) return endOfInputStream;
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);

                    // A negative size means no samples remain; an empty buffer flagged
                    // END_OF_STREAM is queued so the decoder emits the end-of-stream output that
                    // drainOutput acts on.
                    if (sampleSize < 0) {
                        endOfInputStream = true;
                        sampleSize = 0;
                    } else if (!decodeThread.isInterrupted()) {
                        // Read before advance so the timestamp belongs to the sample just copied.
                        sampleTimeUs = extractor.getSampleTime();
                    }

                    codec.queueInputBuffer(
                        inIndex,
                        0 /* offset */,
                        sampleSize,
                        sampleTimeUs,
                        endOfInputStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0
                    );

                    // Advances only after queueing, and not after end of input or an interrupt.
                    if (!endOfInputStream && !decodeThread.isInterrupted()) {
                        extractor.advance();
                    }
                }
            }
        } catch(IllegalStateException e){
            e.printStackTrace();
        }
        return endOfInputStream;
    }

    /**
     * Returns the dequeue status when it is negative or the dequeue failed,
     * otherwise 0 once the decoded buffer has been handled.
     */
    private int drainOutput(MediaCodec.BufferInfo bufferInfo, ByteBuffer[] outputBuffers) {
        // -1 equals INFO_TRY_AGAIN_LATER, which is returned if dequeueOutputBuffer itself throws.
        int res = -1;

        try {
            res = codec.dequeueOutputBuffer(bufferInfo, DECODE_TIMEOUT_US);
            if (res < 0) {
                return res;
            }

            byte[] decoded = new byte[bufferInfo.size];
            ByteBuffer buffer = outputBuffers[res];
            buffer.get(decoded);
            ((Buffer) buffer).clear();

            // Decoded audio is dropped if playback ended meanwhile, but the buffer is still
            // released below.
            if (isPlaying()) {
                writePcm(decoded, bufferInfo.size);
            }

            // release may have run on another thread and nulled the codec.
            if (codec != null) {
                codec.releaseOutputBuffer(res, false);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return res;
        }

        try {
            // Reached only after a real buffer was handled, since negative results returned above.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // Marks the stop, calls complete, then frees resources; release sets STOP again
                // and clears prepared.
                super.stop();
                complete();
                release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // 0 tells run a buffer was handled, which resets its idle and underrun counts, including
        // for the final buffer.
        return 0;
    }

    private void writePcm(byte[] audio, int length) {
        int written = 0;
        // The stretcher is used under the lock that seekTo takes; the track is written outside it,
        // so a seek doesn't wait on the speaker.
        synchronized (this) {
            if(stretcher != null) {
                // An empty buffer, such as a final one carrying only the end-of-stream flag,
                // flushes the stretcher instead.
                if(length > 0) {
                    stretcher.putBytes(audio, length);
                } else {
                    stretcher.flush();
                }
            }
        }

        // Pulls stretched bytes in pcmBuffer-sized pieces until none remain: 10,000 bytes with a
        // 4,096-byte buffer are written as 4,096, 4,096 and 1,808, then a zero ends the loop.
        do {
            // Checked each pass because release on another thread may null these mid-loop.
            if(stretcher != null && audioTrack != null && pcmBuffer != null && isPlaying()) {
                synchronized (this) {
                    written = stretcher.receiveBytes(pcmBuffer, pcmBuffer.length);
                }
                if(written > 0 && isPlaying()) {
                    audioTrack.write(pcmBuffer, 0, written);
                }
            }
        } while(written > 0 && isPlaying());
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        return sampleTimeUs / 1000l;
    }

    @Override
    public void setPlaySpeed(float speed) {
        // Stored in the base class so a later createStretcher uses it, and applied to a live
        // stretcher at once.
        super.setPlaySpeed(speed);
        if (stretcher != null) {
            stretcher.setSpeed(getPlaySpeed());
        }
    }

}
