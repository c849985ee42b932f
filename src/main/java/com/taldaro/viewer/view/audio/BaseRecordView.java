/*
 * Base for views that record audio to a file and play it back. startPlayer and stopPlayer drive an
 * AudioRecorder writing to the path from setPath, and the level and elapsed getters read from it
 * while it exists. A separate MediaPlayer plays the same file: play resumes a paused player or
 * builds and prepares a new one. Both are stopped on AudioPanelClosedEvent, and playback also
 * stops when the view leaves the window.
 */
package com.taldaro.viewer.view.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.model.PagingInterruptedEvent;
import com.taldaro.viewer.model.AudioPanelClosedEvent;
import com.taldaro.viewer.player.AudioRecorder;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;

public abstract class BaseRecordView extends LinearLayout {

	private String path;
	/**
	 * Ten minutes in milliseconds (600000); RecordHandler stops recording once elapsed time passes
	 * it.
	 */
	protected static final int MAX_RECORD_MS = 10*60*1000;

	private AudioRecorder audioPlayer;
	/**
	 * Package-visible so RecordPreparedListener can start it once it is prepared.
	 */
	MediaPlayer player;

	public BaseRecordView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

		if (player != null) {
			stop();
		}
	}

	public void setPath(String input) {
		// Stores the path resolved by PathUtil, not the raw input.
		path = PathUtil.audioPath(getContext(), input);
	}

	protected String getPath() {
		return path;
	}

	protected void startPlayer() {

		if (audioPlayer != null) {
			// Any earlier recorder is stopped first, so only one records at a time.
			releasePlayer();	
		}
		audioPlayer = new AudioRecorder(getContext());
		audioPlayer.start(path, 700);
		EventBus.post(new PagingInterruptedEvent());
	}

	protected void stopPlayer() {
		releasePlayer();
	}

	protected long getPosition() {
		return (audioPlayer != null) ? audioPlayer.getElapsedTime() : 0;
	}

	protected void releasePlayer() {

		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer = null;
		}
	}

	protected boolean isPlayerActive() {
		return audioPlayer != null && audioPlayer.isRecording();
	}

	protected double getRatio() {
		return (audioPlayer != null) ? audioPlayer.getLevel() : 0;
	}

	protected long getElapsed() {
		return (audioPlayer != null) ? audioPlayer.getElapsedTime() : 0;
	}

	protected void play(MediaPlayer.OnCompletionListener listener) {

		// A player left at a non-zero position is resumed; one at position 0, or none at all, is
		// rebuilt from the file.
		if (player != null && player.getCurrentPosition() != 0) {
			player.start();

		} else {

			try {
				File file = new File(path);
				// When the file is missing nothing happens, and any existing player is left as it
				// is.
				if (file.exists()) {
					if (player != null) {
						player.stop();
						player.release();
					}
					player = new MediaPlayer();
					player.setDataSource(file.getAbsolutePath());
					player.setOnPreparedListener(new RecordPreparedListener(this));
					player.setOnCompletionListener(listener);
					// Playback itself begins in RecordPreparedListener, not here.
					player.prepare();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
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
			player.release();
			player = null;
		}
	}

	protected void seekTo(int offset) {
		if (player != null) {
			player.seekTo(offset);
		}
	}

	protected int getCurrentPosition() {
		return (player != null) ? player.getCurrentPosition() : 0;
	}

	protected int getDuration() {
		return (player != null) ? player.getDuration() : 0;
	}

	protected boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Subscribe
	public void onAudioViewClose(AudioPanelClosedEvent event) {

		// Both recording and playback are stopped when the AudioPanelClosedEvent arrives.
		if (isPlayerActive()) {
			stopPlayer();
		}

		if (isPlaying()) {
			stop();
		}
	}
}
