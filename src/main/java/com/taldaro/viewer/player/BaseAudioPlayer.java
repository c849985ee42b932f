/*
 * Shared player state and plumbing: the current PlayerState, data source path, listener, play
 * speed and track buffer size, plus a PlayerHandler that delivers pause, stop and completion
 * notices. pause, stop and complete set the state where needed and post a message code.
 * PlayerHandler then calls the listener or posts on EventBus on its own thread. getAudioTrack
 * records the buffer size that getBufferSize later returns.
 */
package com.taldaro.viewer.player;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

/**
 * Base class for {@link AudioPlayer}
 */
@SuppressLint("HandlerLeak")
public abstract class BaseAudioPlayer implements PlayerControl {

	/**
	 * Result codes compared against the result of loadFile; the player checks only for OK.
	 */
	protected static final int OK = 0;
	protected static final int ERROR_OPEN_FILE = -1;
	protected static final int ERROR_FIND_STREAM_INFO = -2;
	protected static final int ERROR_FIND_AUDIO_STREAM = -3;
	protected static final int ERROR_UNSUPPORTED_CODEC = -4;
	protected static final int ERROR_CANT_OPEN_CODEC = -5;
	
	/**
	 * Message codes posted to mHandler and matched in PlayerHandler.
	 */
	protected static final int PAUSED = 100;
	protected static final int STOPPED = 200;
	protected static final int COMPLETED = 300;
	
	String mAudioPath;
	PlaybackListener mListener;
	private PlayerState mState;
	private int mBufferSize;
	private float mPlaySpeed = NORMAL_SPEED;
	
	/**
	 * {@link BaseAudioPlayer} constructor.
	 */
	protected BaseAudioPlayer() {
		mState = PlayerState.STOP;
	}
	
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs the
	 * player, and that thread must have a Looper.
	 */
	private Handler mHandler = new PlayerHandler(this);
	
	@SuppressWarnings("deprecation")
	public AudioTrack getAudioTrack(int channels, int sampleRate) {
		
		// Any channel count other than 1 plays as stereo. The track is 16-bit PCM in streaming
		// mode, fed by write calls.
		int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		
		// Devices of other brands get four times the minimum buffer size.
		if (Build.BRAND.equalsIgnoreCase("samsung") || 
				Build.BRAND.equalsIgnoreCase("lg") ||
				Build.MODEL.contains("Nexus") ||
				Build.BRAND.equalsIgnoreCase("Sony")) {
			mBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		} else {
			mBufferSize = 4 * AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		}

		return new AudioTrack(AudioManager.STREAM_MUSIC, 
							sampleRate, 
							channelConfig,
							audioFormat,
							mBufferSize,
							AudioTrack.MODE_STREAM);
	}
	
	/**
	 * Get {@link android.media.AudioTrack} with multiply minumum buffer size with given
	 * multiplier.
	 * @param channels The number of channels, 1 or 2.
	 * @param sampleRate Audio sample rate.
	 * @param multiplier A number to multiply with minimum buffer size.
	 * @return AudioTrack Got audio track.
	 */
	@SuppressWarnings("deprecation")
	public AudioTrack getAudioTrack(int channels, int sampleRate, int multiplier) {
		
		int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		
		// e.g. a minimum of 4096 bytes and a multiplier of 3 give a 12288-byte buffer, which is
		// stored for getBufferSize.
		mBufferSize = (multiplier * AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat));
		
		return new AudioTrack(AudioManager.STREAM_MUSIC, 
							sampleRate, 
							channelConfig,
							audioFormat,
							mBufferSize,
							AudioTrack.MODE_STREAM);
	}
	
	public int getBufferSize() {
		
		return mBufferSize;
	}
	
	public void setDataSource(String path) {
		
		this.mAudioPath = path;
	}
	
	public String getDataSource() {
		
		return mAudioPath;
	}
	
	public void setAudioListener(PlaybackListener listener) {
		
		this.mListener = listener;
	}
	
	public abstract void prepare();

	public abstract void release();

	public abstract boolean isReady();

	public abstract void play(long from);

	public void pause() {
		mState = PlayerState.PAUSE;
		mHandler.sendEmptyMessage(PAUSED);
	}

	public void stop() {
		mState = PlayerState.STOP;
		mHandler.sendEmptyMessage(STOPPED);
	}
	
	protected void complete() {
		mHandler.sendEmptyMessage(COMPLETED);
	}

	public void seekTo(long millis) {
		
		// Only a playing player moves to SEEKING; when paused or stopped, the state is left alone.
		if (isPlaying()) {
			setState(PlayerState.SEEKING);
		}
	}

	public abstract void rewind(long millis);

	public abstract void forward(long millis);

	public abstract long getDuration();

	public abstract long getCurrentPosition();
	
	public float getPlaySpeed() {
		
		return mPlaySpeed;
	}
	
	public void setPlaySpeed(float playSpeed) {
		
		// Clamps to MIN_SPEED..MAX_SPEED, e.g. 0.3 becomes 0.5 and 2.0 becomes 1.5.
		mPlaySpeed = Math.max(playSpeed, MIN_SPEED);
		mPlaySpeed = Math.min(mPlaySpeed, MAX_SPEED);
	}
	
	public PlayerState getState() {
		
		return mState;
	}
	
	public void setState(PlayerState state) {
		
		mState = state;
	}
	
	public boolean isPlaying() {
		return mState == PlayerState.PLAYING;
	}
	
	public boolean isStop() {
		return mState == PlayerState.STOP;
	}
	
	public boolean isSeeking() {
		return mState == PlayerState.SEEKING;
	}
}
