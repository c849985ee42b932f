/*
 * Holds the single shared audio player inside a retained, view-less fragment so that playback
 * lives on when the activity is recreated. load picks a player implementation by platform level
 * and prepares it. After that, play, pause, seek, rewind and speed calls are passed to that
 * player; each does nothing when no player is loaded, and the getters then return stopped, 1.0x, 0
 * position and 0 duration. saveState and setRecord keep snapshots that views read back after a
 * restore. While resumed it listens on the event bus, and a static flag marks a pause that is not
 * part of the activity finishing.
 */
package com.taldaro.viewer.view.audio;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.VideoStartedEvent;
import com.taldaro.viewer.player.AudioPlayer;
import com.taldaro.viewer.player.BaseAudioPlayer;
import com.taldaro.viewer.player.PlaybackListener;
import com.taldaro.viewer.player.PlayerState;
import com.taldaro.viewer.player.codec.AudioPlayer2;
import com.squareup.otto.Subscribe;

public class AudioFragment extends Fragment {

	public static final String TAG = "AudioFragment";

	/**
	 * Shared instance handed out by getInstance; onDestroy clears it so the next call builds a
	 * fresh fragment.
	 */
	private static AudioFragment instance;

	/** Rewind step in milliseconds */
	private static final int REWIND_MS = 5 * 1000;

	private BaseAudioPlayer player;

	private String sourcePath;

	/**
	 * Built by saveState for a visible view; null when the view was hidden at save time.
	 */
	private AudioEntry snapshot;

	private PlaybackSnapshot record;

	/**
	 * Static so ResetFlagRunnable can clear it; it is true from onPause until about 180 ms after
	 * the next onResume.
	 */
	static boolean recentlyPaused = false;

	public AudioFragment() {

	}

	public static AudioFragment getInstance() {

		if (instance == null) {
			synchronized (AudioFragment.class) {
				if (instance == null) {
					instance = new AudioFragment();
				}
			}
		}
		return instance;
	}

	public static boolean isRecentlyPaused() {
		return recentlyPaused;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Retained so the player and both snapshots stay with this fragment across a configuration
    	// change instead of being rebuilt.
    	setRetainInstance(true);
    }

    @Override
	public void onResume() {
		super.onResume();

		// Flip flag for recently paused check
		new Handler().postDelayed(new ResetFlagRunnable(this), 180);
		// Registered only while resumed. VideoStartedEvents are not received while paused.
		EventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// recently paused unless the activity is finishing
		recentlyPaused = !getActivity().isFinishing();
		EventBus.unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (player != null) {
			// Speed goes back to 1.0 before release; then both the player and the shared instance
			// are dropped.
			player.setPlaySpeed(1.0F);
			player.release();
			player = null;
		}
		instance = null;
	}

	/**
	 * Only the visible case records anything: name, current position, play speed into volume,
	 * isPlaying into looping and suspended into muted.
	 */
	public void saveState(boolean visible, boolean suspended) {
    	if (visible) {
    		snapshot = new AudioEntry();
    		snapshot.name = sourcePath;
	    	snapshot.position = getCurrentPosition();
	    	snapshot.volume = getPlaySpeed();
	    	snapshot.looping = isPlaying();
			snapshot.muted = suspended;
	    	snapshot.visible = visible;
    	} else {
    		snapshot = null;
    	}
    }

    public AudioEntry getSnapshot() {
		return snapshot;
    }

	public void setRecord(PlaybackSnapshot input) {
		record = input;
	}

	public PlaybackSnapshot getRecord() {
		return record;
	}

    public void load(String source) {

    	// From Jelly Bean on, the MediaCodec AudioPlayer2 is used on every device: the native
    	// library behind AudioPlayer is not part of the app.
    	int minSdkVersion = Build.VERSION_CODES.JELLY_BEAN;

    	if (Build.VERSION.SDK_INT < minSdkVersion) {
    		player = AudioPlayer.getInstance();

    	} else {
    		player = AudioPlayer2.getInstance();
    	}
    	// The path is kept so play can prepare the same source again later.
    	player.setDataSource(source);
		player.prepare();
		sourcePath = source;
    }

    public void setAudioListener(PlaybackListener listener) {

    	if (player != null) {
    		player.setAudioListener(listener);
    	}
    }

    public void play(long offset) {

    	// Calls before load do nothing, because player is assigned only in load.
    	if (player != null) {

    		// prepare again if the player is not ready
    		if (!player.isReady()) {
	    		player.setDataSource(sourcePath);
	    		player.prepare();
    		}
    		player.play(offset);
    	}
    }

    public void pause() {
    	if (player != null) {
    		player.pause();
    	}
    }

    public void stop() {
    	if (player != null) {
    		player.stop();
    	}
    }

    public void seekTo(long position) {

	    if (player != null) {
			player.seekTo(position);
	    }
    }

    public void rewind() {

	    if (player != null) {
	    	// Steps back REWIND_MS, that is 5000 ms.
	    	player.rewind(REWIND_MS);
	    }
    }

    public boolean isPlaying() {
    	return player != null && player.isPlaying();
    }

    public boolean isSeeking() {
    	return player != null && player.isSeeking();
    }

    public PlayerState getState() {
    	// Reports STOP when no source has been loaded.
    	return (player != null) ? player.getState() : PlayerState.STOP;
    }

    public void setPlaySpeed(float speed) {

    	if (player != null) {
    		player.setPlaySpeed(speed);
    	}
    }

    public float getPlaySpeed() {
    	return (player != null) ? player.getPlaySpeed() : 1.0f;
    }

    public long getCurrentPosition() {
    	return (player != null) ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
    	return (player != null) ? player.getDuration() : 0;
    }

    public String getSourcePath() {
		return sourcePath;
	}

	@Subscribe
	public void onVideoResume(VideoStartedEvent event) {

		// Playback pauses when a VideoStartedEvent arrives.
		if (isPlaying()) {
			pause();
		}
	}

}
