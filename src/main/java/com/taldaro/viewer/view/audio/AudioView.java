/*
 * Audio player panel that wires seek bar, time labels, play, rewind, speed and A-B segment buttons
 * to the playback in BaseAudioView, and hosts a RecordView. Event bus messages drive it while it
 * is attached: opening a link, restoring saved state, closing the panel and video playback. A
 * handler posts MSG_UPDATE_PROGRESS while playing, and updatePosition maps positions onto the seek
 * bar. onFinishInflate must run before the other methods, since the views and controller it sets
 * up are used without null checks in most places.
 */
package com.taldaro.viewer.view.audio;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.model.EventBus;
import com.taldaro.util.DateTimeUtils;
import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.AudioPanelClosedEvent;
import com.taldaro.viewer.model.TrackState;
import com.taldaro.viewer.player.PlaybackListener;
import com.squareup.otto.Subscribe;

public class AudioView extends BaseAudioView implements View.OnClickListener {

	
	/**
	 * Handler message code; every pending copy is removed before new ones are queued, so repeated
	 * plays do not pile up updates.
	 */
	private static final int MSG_UPDATE_PROGRESS = 1000;
	/**
	 * Seek bar resolution: positions are scaled to 0..1000 rather than raw milliseconds.
	 */
	private static final int SEEK_MAX = 1000;
	/**
	 * Events closer together than this many milliseconds are dropped by onAudioLinkClicked.
	 */
	private static final int CLICK_DEBOUNCE_MS = 500;

	private TextView currentTimeText;
	private TextView durationText;
	SeekBar seekBar;
	Button playButton;
	
	private TextView speedText;

	private RecordView recordView;
	AudioControlBar controller;
	Handler progressHandler = new AudioViewHandler(this);

	private long lastClickTime = 0;
	
	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		recordView = (RecordView) findViewById(ViewerIds.record_view);
		// The record view reports playback ticks through this listener, which holds a reference to
		// this view.
		recordView.setListener(new AudioViewTickListener(this));

		currentTimeText = (TextView) findViewById(ViewerIds.audio_current_time);
		durationText = (TextView) findViewById(ViewerIds.audio_total_time);

		seekBar = (SeekBar) findViewById(ViewerIds.audio_seekbar);
		seekBar.setMax(SEEK_MAX);
		seekBar.setOnSeekBarChangeListener(new AudioSeekListener(this));

		playButton = (Button) findViewById(ViewerIds.audio_play);
		playButton.setOnClickListener(this);

		View btn = findViewById(ViewerIds.audio_rewind);
		btn.setOnClickListener(this);
		btn = findViewById(ViewerIds.audio_segment);
		btn.setOnClickListener(this);
		speedText = ((TextView) findViewById(ViewerIds.audio_speed));
		speedText.setOnClickListener(this);
		btn = findViewById(ViewerIds.audio_slower);
		btn.setOnClickListener(this);
		btn = findViewById(ViewerIds.audio_faster);
		btn.setOnClickListener(this);
		
		// Created last because it takes this view; stopPlayback and saveSegment check it for null,
		// since they can run before inflation.
		controller = new AudioControlBar(this);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		EventBus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removing queued updates stops the handler from touching views after the panel is
		// detached.
		if (progressHandler != null) {
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
		}

		EventBus.unregister(this);
	}
	
	@Override
	protected void resetControls() {
		super.resetControls();

		controller.reset();

		speedText.setText(Float.toString(getSpeed()) + "x");
		seekBar.setProgress(0);
		currentTimeText.setText(DateTimeUtils.formatDuration(0));
		durationText.setText(DateTimeUtils.formatDuration(getDuration()));
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id ==ViewerIds.audio_play) {
			// PAUSE resumes from the current position, while STOP starts again at 0; other states
			// do nothing.
			switch(getState()) {
			case PLAYING:
				pausePlayback();
				break;
			case PAUSE:
				play(getCurrentPosition());
				break;
			case STOP:
				play(0l);
				break;
			}

		} else if (id ==ViewerIds.audio_rewind) {
			rewind();
			// The seek bar and labels are refreshed at once rather than waiting for the next
			// progress message.
			updatePosition(getCurrentPosition());
		}  else if (id ==ViewerIds.audio_segment) {
			saveSegment();
		} else if (id ==ViewerIds.audio_slower) { // Slow button
			decreaseSpeed();
		} else if (id ==ViewerIds.audio_faster) { // Fast button
			increaseSpeed();
		} else if(v.getId() == ViewerIds.audio_speed) { // Speed button
			resetSpeed();
		}
		
	}
	
	@Override
	protected void setDataSource(String track) {
		super.setDataSource(track);
		// Passing null installs the default AudioPlayerListener each time a new source is set.
		setAudioListener(null);
	}

	@Override
	protected void setAudioListener(PlaybackListener completionListener) {
		if(completionListener != null) {
			super.setAudioListener(completionListener);
		} else {
			super.setAudioListener(new AudioPlayerListener(this));
		}
	}

	@Override
	protected void stopPlayback() {
		super.stopPlayback();
		if ( controller != null ) {
			controller.reset();
		}
	}
	
	@Override
	protected void play(long startAt) {
		super.play(startAt);
		
		playButton.setBackgroundResource(DrawableIds2.btn_audio_pause);			
		
		// Pending updates are cleared, then one is sent at once and one after 16 ms.
		progressHandler.removeMessages(MSG_UPDATE_PROGRESS);

		progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 16);
	}

	@Override
	protected void pausePlayback() {
		super.pausePlayback();
		playButton.setBackgroundResource(DrawableIds2.btn_audio_play);
	}

	@Override
	protected void applySpeed() {
		super.applySpeed();
		
		speedText.setText(Float.toString(getSpeedLevel()) + "x");
	}
	
	@Override
	protected void setSpeed(float speed) {
		super.setSpeed(speed);
		
		speedText.setText(Float.toString(getSpeedLevel()) + "x");
	}

	final void updatePosition(long position) {
		final long duration = getDuration();

		if (duration != 0) {
			// Long arithmetic before the int cast. Example: position 30000 of duration 120000
			// gives 30000*1000/120000 = 250. A zero duration leaves every control unchanged, which
			// avoids dividing by zero.
			final int nextProgress = (int) ((position * SEEK_MAX) / duration);

			seekBar.setProgress(nextProgress);
			currentTimeText.setText(DateTimeUtils.formatDuration(position));
			durationText.setText(DateTimeUtils.formatDuration(duration));
		}
	}

	
	private void saveSegment() {
		if ( controller != null ) {
			// The controller records the current position against the duration as a segment
			// marker.
			controller.applyState(getCurrentPosition(), getDuration());
		}
	}

	private void postSegment(final PlaybackSnapshot state) {
		// Posted to the view's message queue, so it runs after work already queued on the UI
		// thread.
		post(new AudioStateRunnable(this,state));
	}

	@Override
	protected PlaybackSnapshot getPlaybackState() {
		return controller != null ? controller.snapshot() : null;
	}
	
	
	@Subscribe
	public void onAudioLinkClicked(MediaItem event) {
		// Debounce. Example: with the last accepted click at 10000, a click at 10400 gives 9900,
		// which is not greater, so it is ignored; a click at 10600 gives 10100 and is accepted.
		if (System.currentTimeMillis() - CLICK_DEBOUNCE_MS > lastClickTime) {
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}

		super.setVisible(true);
		
		// Current playback stops before the new item is handled 150 ms later by
		// RecordEventRunnable.
		stopPlayback();

		postDelayed(new RecordEventRunnable(this,event), 150);
	}

	@Subscribe
	public void onAudioViewBind(TrackState data) {
		setAudioListener(null);
		
		// When looping is set, the control shows the pause icon and progress updates restart;
		// otherwise updates stop and the play icon is shown.
		if(data.looping) {
			playButton.setBackgroundResource(DrawableIds2.btn_audio_pause);
		
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		} else {
			playButton.setBackgroundResource(DrawableIds2.btn_audio_play);
			
			progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		
		updatePosition(data.position);
		
		// A value other than 1 is applied as the playback speed.
		if(data.volume != 1.f) {
			setSpeed(data.volume);
		}
		
		// The source is set only once the controller exists, and reloaded only when the retained
		// player is not still playing it; the saved A-B markers follow.
		if(data.name != null && controller != null) {
			if (!data.looping) {
				setDataSource(data.name);
			}
			if (data.track != null) {
				postSegment(data.track);
			}
		}
	}
	
	@Subscribe
	public void onAudioViewClose(AudioPanelClosedEvent event) {
		// Hiding comes before stopping and resetting, so the controls return to zero and the full
		// duration.
		super.hide();
		
		stopPlayback();
		resetControls();
	}
	
	@Subscribe
	public void onVideoPlayed(FrameSequence event) {
		// Only active playback is paused; a stopped or paused player is left as it is.
		if (isPlaying()) {
			pausePlayback();
		}
	}
}
