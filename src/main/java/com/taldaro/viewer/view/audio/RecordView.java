/*
 * Recording panel inside the audio player that animates between a closed and an open height and
 * switches between recording and playback subpanels. It drives recording and playback in
 * BaseRecordView and keeps the play button and time labels in step with the file on disk. Event
 * bus messages set the track path, start or stop recording and close the panel. A RecordHandler
 * receives MODE_RECORD and MODE_CONFIRM messages, which toIdleMode and detach cancel.
 */
package com.taldaro.viewer.view.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.model.EventBus;
import com.taldaro.util.DateTimeUtils;
import com.taldaro.util.MediaHelper;
import com.taldaro.viewer.ViewerColors;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.model.IntHolder;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.AudioPanelClosedEvent;
import com.taldaro.viewer.model.TitledIndex;
import com.taldaro.viewer.model.TrackState;
import com.taldaro.viewer.view.PlayButton;
import com.squareup.otto.Subscribe;

import java.io.File;

public class RecordView extends BaseRecordView implements View.OnClickListener {

	private static final int SEEK_MAX = 1000;

	/**
	 * These values are used as handler message codes; mode itself holds heights from resources.
	 */
	private static final int MODE_PLAY = 100;
	private static final int MODE_RECORD = 101;
	private static final int MODE_CONFIRM = 102;

	/**
	 * Events closer together than this many milliseconds are dropped by onAudioLinkClicked.
	 */
	private static final int DEBOUNCE_MS = 500;

	LinearLayout playingPanel;
	LinearLayout stopPanel;
	LinearLayout trimPanel;
	private FrameLayout recordingFrame;
	private LinearLayout playbackPanel;
	FrameLayout waveFrame;
	ImageView waveImage;
	View recordIndicator;
	TextView timeText;
	PlayButton playButton;
	Button stopButton;
	private Button recordButton;
	private Button confirmButton;
	SeekBar seekBar;
	TextView startTimeText;
	TextView endTimeText;
	
	private long lastClickTime = 0;
	
	PlaybackTickListener listener;
	

	Handler handler = new RecordHandler(this);

	/**
	 * Field initializers run after the superclass constructor, so getResources is available; both
	 * values are integer resources.
	 */
	private final int idleMode = getResources().getInteger(ViewerColors.record_closed_height);
	final int recordingMode = getResources().getInteger(ViewerColors.record_opened_height);
	/**
	 * Starts closed; toRecordMode and toIdleMode compare against it and animate only when it
	 * differs from the target.
	 */
	int mode = idleMode;

	public RecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		playingPanel = (LinearLayout) findViewById(ViewerIds.record_view);
		stopPanel = (LinearLayout) findViewById(ViewerIds.record_stop_panel);
		trimPanel = (LinearLayout) findViewById(ViewerIds.record_trim_panel);
		recordingFrame = (FrameLayout) findViewById(ViewerIds.record_recording_frame);
		playbackPanel = (LinearLayout) findViewById(ViewerIds.record_playback_panel);
		waveFrame = (FrameLayout) findViewById(ViewerIds.record_wave_frame);
		waveImage = (ImageView) findViewById(ViewerIds.record_wave_image);
		timeText = (TextView) findViewById(ViewerIds.record_time);
		recordIndicator = findViewById(ViewerIds.record_indicator);

		recordButton = (Button)findViewById(ViewerIds.record_open_button);
		recordButton.setOnClickListener(this);

		confirmButton = (Button) findViewById(ViewerIds.record_close_button);
		confirmButton.setOnClickListener(this);
		playButton = (PlayButton) findViewById(ViewerIds.record_play_button);
		playButton.setOnClickListener(this);
		playButton.setEnabled(false);
		stopButton = (Button) findViewById(ViewerIds.record_action_button);
		stopButton.setOnClickListener(this);

		seekBar = (SeekBar) findViewById(ViewerIds.record_seekbar);
		seekBar.setMax(SEEK_MAX);
		seekBar.setOnSeekBarChangeListener(new RecordSeekListener(this));
		
		startTimeText = (TextView) findViewById(ViewerIds.record_start_time);
		endTimeText = (TextView) findViewById(ViewerIds.record_end_time);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		EventBus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (handler != null) {
			// Queued handler messages are removed so that none are delivered after the view leaves
			// the window.
			handler.removeMessages(MODE_RECORD);
			handler.removeMessages(MODE_CONFIRM);
		}
		
		releasePlayer();

		EventBus.unregister(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id==ViewerIds.record_open_button) {

			toRecordMode();
		} else if (id==ViewerIds.record_close_button) {

			toIdleMode();
		} else if (id==ViewerIds.record_action_button) {
			// The action button toggles the player: it stops it if active and starts it otherwise.
			if (isPlayerActive()) {
				stopPlayer();
			} else {
				startPlayer();
			}
		} else if (id==ViewerIds.record_play_button) {
			// The play button toggles between pause and startRecording.
			if (isPlaying()) {
				pause();
			} else {				
				startRecording();
			}
		}
	}
	
	public void toRecordMode() {
		if (mode != recordingMode) {
			animateMode(mode, recordingMode);
		}
	}

	public void toIdleMode() {
		if (mode != idleMode) {
			animateMode(mode, idleMode);
		}
		
		// Idle mode stops the player, cancels both message codes, releases the player and calls
		// stop, even if the height is already idle.
		if (isPlayerActive())
			stopPlayer();

		if (isPlaying()) {
			updatePlayButton();
			updateTimeDisplay();
		}

		handler.removeMessages(MODE_RECORD);
		handler.removeMessages(MODE_CONFIRM);
		releasePlayer();

		stop();
	}

	private void animateMode(int startMode, int endMode) {
		// Animates from the current height value to the target over 300 ms; the listeners apply
		// each frame and the end value.
		ValueAnimator animator = ValueAnimator.ofFloat(startMode, endMode);
		animator.setDuration(300);
		animator.addListener(new RecordAnimatorListener(this,endMode));
		animator.addUpdateListener(new RecordHeightListener(this));
		animator.start();
	}

	@Override
	protected void startPlayer() {
		super.startPlayer();

		// The recording frame is hidden and the playback panel shown while the player is active;
		// stopPlayer reverses both.
		handler.sendEmptyMessage(MODE_RECORD);
		recordingFrame.setVisibility(View.GONE);
		playbackPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void stopPlayer() {
		super.stopPlayer();
		
		this.handler.removeMessages(MODE_RECORD);
		this.recordingFrame.setVisibility(View.VISIBLE);
		this.playbackPanel.setVisibility(View.GONE);
	}

	private void startRecording() {
		// RecordCompletionListener is passed to super.play; the button state is set and
		// MODE_CONFIRM is queued only after that call returns.
		super.play(new RecordCompletionListener(this));

		playButton.setState(PlayButton.STATE_PLAY);
		handler.sendEmptyMessage(MODE_CONFIRM);
	}

	@Override
	public void pause() {
		super.pause();
		updatePlayButton();

		// Cancels the pending MODE_CONFIRM queued by startRecording.
		handler.removeMessages(MODE_CONFIRM);
	}

	public void setListener(PlaybackTickListener l) {
		this.listener = l;
	}

	@Override
	public void setPath(String trackUri) {
		// Keeps the name between the last '/' and the last '.': "/a/b/track.mp3" becomes "track".
		// A name with no '.' is kept whole.
		int start = trackUri.lastIndexOf("/")+1;
		// Example: "/a/b.c/track" has its last '.' at 4, before start 7, so the whole tail "track"
		// is kept instead of a negative-length substring.
		int end = trackUri.lastIndexOf(".");
		super.setPath(trackUri.substring(start, end >= start ? end : trackUri.length()));
		updatePlayButton();
		updateTimeDisplay();
		stop();
	}
	
	private void updatePlayButton() {
		String path = getPath();
		
		// The button is disabled unless the path names a file that exists on disk.
		if (path == null || !new File(path).exists()) {
			playButton.setState(PlayButton.STATE_DISABLED);
		} else {
			playButton.setState(PlayButton.STATE_PAUSE);
		}

	}
	
	private void updateTimeDisplay() {
		// The duration is read from the file for the end label, and the position is reset to zero.
		long duration = MediaHelper.getMediaDuration(getPath());

		seekBar.setProgress(0);
		startTimeText.setText(DateTimeUtils.formatDuration(0));
		endTimeText.setText(DateTimeUtils.formatDuration(duration));
	}
	
	@Subscribe
	public void onAudioLinkClicked(MediaItem event) {
		// Debounced like AudioView's handler, with its own timestamp, so each view filters on its
		// own.
		if (System.currentTimeMillis() - DEBOUNCE_MS > lastClickTime) {
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}
		
		setPath(event.path);
	}
	
	@Subscribe
	public void onAudioBind(TrackState data) {
		setPath(data.name);
	}
	
	@Subscribe
	public void onStartRecording(IntHolder data) {
		// Code 700 disables the play button and stops; 701 stops the player; other codes are
		// ignored.
		switch(data.count) {
			case 700:
				playButton.setState(PlayButton.STATE_DISABLED);
				stop();
				break;
			case 701:
				stopPlayer();
				break;
		}		
	}
	
	@Subscribe
	public void onStopRecording(TitledIndex data) {
		// Only index 700 refreshes the button and time labels from the file on disk.
		if (data.index == 700) {
			updatePlayButton();
			updateTimeDisplay();
		}
	}
	
	@Subscribe
	@Override
	public void onAudioViewClose(AudioPanelClosedEvent event) {
		// Overridden only to carry @Subscribe on this class; the behaviour stays in the
		// superclass.
		super.onAudioViewClose(event);
	}



}
