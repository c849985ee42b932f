/*
 * Base for audio views that hold no player of their own. Every playback call goes through the
 * shared AudioFragment that is found or added at construction, and returns a neutral value when
 * there is none. The view keeps a speed level from a fixed table and pushes it to the fragment
 * whenever it changes. On save it hands its visibility, its suspension and the subclass playback
 * state to the fragment. On restore it reads them back and, if the view was visible, posts a
 * PlayEventRunnable that publishes them again.
 */
package com.taldaro.viewer.view.audio;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.AudioPausedEvent;
import com.taldaro.viewer.model.AudioStartedEvent;
import com.taldaro.viewer.player.PlaybackListener;
import com.taldaro.viewer.player.PlayerState;

/**
 * Audio view base class
 */
public abstract class BaseAudioView extends LinearLayout {

	/** Supported play speeds, from 0.5x to 1.5x in steps of 0.1x */
	private static final float[] speedLevels = {0.5f, 0.6f, 0.7f, 0.8f,
			0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f};

	/** Default play speed index. 1.0x */
	private static final int DEFAULT_SPEED_INDEX = 5;

	/**
	 * Index into speedLevels, kept between 0 and speedLevels.length - 1 by the step methods.
	 */
	private int speedIndex = DEFAULT_SPEED_INDEX;

	private float speed = speedLevels[DEFAULT_SPEED_INDEX];

	private boolean visible = false;

	private boolean suspended = false;

	private AudioFragment audioFragment;

	public BaseAudioView(Context context, AttributeSet attr) {
		super(context, attr);
		// Keeps state saving on, so the save and restore hooks below are called for this view.
		super.setSaveEnabled(true);
		ensureFragment(context);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// State goes into the fragment because the retained fragment, not this view, outlives the
		// restart.
		if (audioFragment != null) {
			audioFragment.saveState(visible, suspended);
			audioFragment.setRecord(getPlaybackState());
		}
		return super.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// Fetched again so the view uses the fragment that holds the saved state.
		audioFragment = AudioFragment.getInstance();
		if (audioFragment != null && audioFragment.getSnapshot() != null) {
			final AudioEntry snapshot = audioFragment.getSnapshot();
			PlaybackSnapshot info = audioFragment.getRecord();
			// Only a visible snapshot is replayed; a hidden one restores neither the flags nor any
			// playback.
			if (snapshot != null && snapshot.visible) {
				visible = snapshot.visible;
				suspended = snapshot.muted;
				// Posted, so the event goes out on a later pass of the UI thread after this
				// restore call returns.
				post(new PlayEventRunnable(this, snapshot, info));
			}
		}
	}

	private void ensureFragment(Context context) {

		// The context must be an Activity; any other context fails this cast.
		FragmentManager manager = ((Activity)context).getFragmentManager();
		if (manager != null) {
			Fragment fragment = manager.findFragmentByTag(AudioFragment.TAG);
			// Reusing the fragment found by tag stops a second copy from being added after
			// recreation.
			if (fragment != null) {
				// fragment already instantiated
				audioFragment = (AudioFragment) fragment;
				return;
			}
			audioFragment = AudioFragment.getInstance();
			// Added without a container, so the fragment has no view and only carries the player.
			manager.beginTransaction().add(audioFragment, AudioFragment.TAG).commit();
		}
	}

	/**
	 * Returns the playback state to be saved.
	 * @return Playback state
	 */
	protected abstract PlaybackSnapshot getPlaybackState();

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	public void show() {
		super.setVisibility(View.VISIBLE);
		visible = true;
	}

	public void hide() {
		super.setVisibility(View.GONE);
		visible = false;
	}

	protected long getDuration() {
		return (audioFragment != null) ? audioFragment.getDuration() : 0;
	}

	protected float getSpeed() {
		return speed;
	}

	protected void resetControls() {

	}

	protected void setDataSource(String source) {
		if (audioFragment != null) {
			audioFragment.load(source);
		}
	}

	protected void stopPlayback() {
		if (audioFragment != null) {
			audioFragment.stop();
		}
	}

	protected void setAudioListener(PlaybackListener listener) {
		if (audioFragment != null) {
			audioFragment.setAudioListener(listener);
		}
	}

	protected PlayerState getState() {
		return (audioFragment != null) ? audioFragment.getState() : PlayerState.STOP;
	}

	protected void play(long start) {
		if (audioFragment != null) {
			audioFragment.play(start);
			// The start event is posted after playback is handed off; pausePlayback posts
			// AudioPausedEvent the same way.
			EventBus.post(new AudioStartedEvent());
		}
	}

	protected void pausePlayback() {
		if (audioFragment != null) {
			audioFragment.pause();
			EventBus.post(new AudioPausedEvent());
		}
	}

	protected void rewind() {
		if (audioFragment != null) {
			audioFragment.rewind();
		}
	}

	protected void seekTo(long position) {
		if (audioFragment != null) {
			audioFragment.seekTo(position);
		}
	}

	protected long getCurrentPosition() {
		return (audioFragment != null) ? audioFragment.getCurrentPosition() : 0;
	}

	protected boolean isPlaying() {
		return (audioFragment != null) ? audioFragment.isPlaying() : false;
	}

	protected boolean isSeeking() {
		return (audioFragment != null) ? audioFragment.isSeeking() : false;
	}

	protected void decreaseSpeed() {
		// Stops at index 0 (0.5x), so further calls change nothing.
		if (speedIndex > 0) {
			speedIndex--;
			applySpeed();
		}
	}

	protected void increaseSpeed() {

		// Stops at the last index, 10 (1.5x).
		if (speedIndex + 1 < speedLevels.length) {
			speedIndex++;
			applySpeed();
		}
	}

	protected void resetSpeed() {
		speedIndex = DEFAULT_SPEED_INDEX;
		applySpeed();
	}

	protected void applySpeed() {

		speed = speedLevels[speedIndex];
		if (audioFragment != null) {
			audioFragment.setPlaySpeed(speed);
		}
	}

	protected void setSpeed(float requested) {

		// Matches by exact float equality, so 1.2f gives index 7; a value not in the table leaves
		// the index unchanged, and the current level is applied again.
		for (int i = 0; i < speedLevels.length; i++) {

			if (speedLevels[i] == requested) {
				speedIndex = i;
				break;
			}
		}
		applySpeed();
	}

	protected float getSpeedLevel() {
		return speedLevels[speedIndex];
	}
}
