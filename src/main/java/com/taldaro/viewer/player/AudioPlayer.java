/*
 * Singleton audio player that decodes through a native library and plays 16-bit PCM through
 * AudioTrack, with AudioStretcher changing the playback speed. prepare opens the data source and
 * builds the track and the stretcher. play sets PLAYING and starts a DecodeThread; decoded bytes
 * handed to onDataDecoded pass through the stretcher into the track while the state stays PLAYING.
 * Seeking, pausing and stopping halt decoding or change the state, and onDecodeInterrupted and
 * onDecodeFinished restart, close or finish playback based on that state.
 */
package com.taldaro.viewer.player;

import android.media.AudioTrack;

/**
 * JNI class for AudioPlayer
 */
public class AudioPlayer extends BaseAudioPlayer {
	
	private static final String TAG = "[AudioPlayer]";
	/**
	 * Created lazily in getInstance with double-checked locking. sSynchronizer also guards track
	 * creation and release.
	 */
	private static volatile AudioPlayer sAudioPlayer;
	private static volatile Object sSynchronizer;
	private boolean isReady = false;
	
	/*
	 * Sonic
	 */
	AudioTrack mAudioTrack;
	private AudioStretcher mSonic;
	private byte[] mSonicBuffer;
	
	static {
		System.loadLibrary("player");
		sSynchronizer = new Object();
	}
	
	private native int loadFile(String path);
	private native void closeFile(); 
	
	private native int getSampleRate(); 
	private native int getChannels();
	
	private native long getAudioPosition();
	private native void setAudioPosition(long millis);
	private native long getAudioDuration();
	
	final native void startDecoding(long from);
    private native void stopDecoding();
	
	/**
	 * Returns at once unless playing, so data that arrives while paused or seeking is dropped. A
	 * length of zero or less flushes the stretcher instead of adding input. The loop then drains
	 * stretcher output into the track until none is left or playback stops.
	 */
	private void onDataDecoded(final byte[]data, final int length) {
				
		if (data == null || data.length <= 0 || !isPlaying()) {
			return;
		}
		
		int bytesToBeWritten = 0;
		try {
			if (mSonic != null) {
				if (length > 0) {
					mSonic.putBytes(data, length);
				} else {
					mSonic.flush();
				}
			}
		
			do {
				if (mSonic != null && mAudioTrack != null && mSonicBuffer != null && isPlaying()) {
					bytesToBeWritten = mSonic.receiveBytes(mSonicBuffer, mSonicBuffer.length);
					
					if (bytesToBeWritten > 0 && isPlaying()) {
						mAudioTrack.write(mSonicBuffer, 0, bytesToBeWritten);
					}
				}
			} while (bytesToBeWritten > 0 && isPlaying());
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	private void onDecodeInterrupted() {
		
		switch (getState()) {
		case SEEKING:
            // seekTo has already set the new position natively. Audio buffered from the old
            // position is flushed before a new decode thread starts from there.
            long from = getAudioPosition();
			flushBuffer();
			play(from);			
			break;
		case STOP:
			closeFile();
			break;
		// Intentionally Fall Through
		case PLAYING:
		case PAUSE:
		default:
			break;
		}
	}
	
	/**
	 * stop() releases the track and the stretcher before the completion message is posted.
	 */
	private void onDecodeFinished() {
		this.stop();
		
		this.complete();
		this.closeFile();
	}
	
	public static AudioPlayer getInstance() {
		
		if (sAudioPlayer == null) {
			synchronized(sSynchronizer) {
				if (sAudioPlayer == null) {
					sAudioPlayer = new AudioPlayer();
				}
			}
		}
		return sAudioPlayer;
	}
	
	private AudioPlayer() {
		
	}

	/**
	 * Builds the track before the stretcher, because initSonic sizes its output buffer from the
	 * buffer size that getAudioTrack records. On any result other than OK, isReady stays false.
	 */
	public void prepare() {
		
		int ok = loadFile(getDataSource());
		
		if (ok == BaseAudioPlayer.OK) {
			int sampleRate = getSampleRate();
			initAudioTrack(sampleRate);
			initSonic(sampleRate);
			isReady = true;
		}
	}
	
	private void initAudioTrack(int sampleRate) {
		
		synchronized (sSynchronizer) {
			mAudioTrack = getAudioTrack(getChannels(), sampleRate);
		}
	}
	
	private void initSonic(final int sampleRate) {
		
		int bufferSize = getBufferSize();
		mSonic = new AudioStretcher(sampleRate, getChannels());
		mSonic.setSpeed(getPlaySpeed());
		mSonicBuffer = new byte[bufferSize];
	}
	
	public void release() {
		
		stopDecoding();
		
		try {
			synchronized (sSynchronizer) {
				if (mSonic != null) {
					mSonic.flush();
					mSonic = null;
				}
				
				if (mAudioTrack != null) {
					mAudioTrack.pause();
					mAudioTrack.flush();
					mAudioTrack.release();
					mAudioTrack = null;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		isReady = false;
	}
	
	public boolean isReady() {
		return isReady;
	}
	
	private void flushBuffer() {
					
		try {
			if (mSonic != null) {
				mSonic.flush();
			}
			
			if (mAudioTrack != null) {
				mAudioTrack.pause();
				mAudioTrack.flush();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	public void play(final long from) {
		
		super.setState(PlayerState.PLAYING);
		new DecodeThread(this, from).start();
	}

	public void pause() {
		
		// Stops decoding and empties the buffers, so resuming needs a new play(from).
		super.pause();
		stopDecoding();
		flushBuffer();
	}

	public void stop() {
		
		super.stop();
		release();
	}

	public void seekTo(final long millis) {
		
		super.seekTo(millis);
		// Clamps to the range 0 to duration minus 500 ms, e.g. with a 10000 ms file a seek to 9800
		// goes to 9500 and a seek to -200 goes to 0.
		setAudioPosition(Math.max(Math.min(millis, getAudioDuration() - 500L), 0));
	}

	public void rewind(final long millis) {

		// e.g. at 3000 ms, a 5000 ms rewind seeks to 0.
		long rewindedTime = getAudioPosition() - millis;
		seekTo(Math.max(rewindedTime, 0));
	}

	public void forward(final long millis) {
		
		long forwardedTime = getAudioPosition() + millis;
		seekTo(Math.min(forwardedTime, getAudioDuration() - 500L));
	}

	public long getDuration() {

		return getAudioDuration();
	}

	public long getCurrentPosition() {
		
		return getAudioPosition();
	}

	public void setPlaySpeed(float playSpeed) {
		
		// The stretcher gets the value the base class clamped, not the raw argument.
		super.setPlaySpeed(playSpeed);
		if (mSonic != null) {
			mSonic.setSpeed(getPlaySpeed());
		}
	}
}
