/*
 * Controls a voice-note recording from a panel: the record button toggles between startRecording
 * and stop, and while a recorder exists RecordingTickHandler polls it every 100 ms to update the
 * time text, progress bar and blinking button. setSource must come before startRecording, because
 * it fixes the file path the recorder writes to. show and hide rearrange the button and the extra
 * controls according to three resource flags and the visible flag. The recorder, tickHandler and
 * widgets are package-visible because the tick handler reads them and calls stop through its
 * owner.
 */
package com.taldaro.viewer.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.R;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.player.AudioRecorder;

@SuppressLint("HandlerLeak")
public class RecorderControlView extends VisibilityController implements View.OnClickListener {

    // Recording stops once this many milliseconds have elapsed
    private static final int MAX_DURATION_MS = 60 * 2000 + 500;
    /**
     * MAX_DURATION_MS works out to 60 * 2000 + 500 = 120500 ms. RecordingTickHandler compares
     * against 120500 and reschedules every 100 ms as literals, so a change here must be made there
     * too.
     */
    private static final int PROGRESS_INTERVAL_MS = 100;

    private Context context;
    private String filePath;
    /**
     * Note id given to setSource; it is used only to build the fallback WAV path.
     */
    private int resourceIndex;

    /**
     * Null before the first start and after stop(); refresh stops the recorder but leaves this
     * field set.
     */
    AudioRecorder recorder;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so every
     * tick runs on that thread.
     */
    Handler tickHandler = new RecordingTickHandler(this);

    ProgressBar progressBar;
    TextView timeText;
    ImageButton recordButton;
    private View controlsView;
    /**
     * The button's own layout params object, changed in place and then set back on the button.
     */
    private LinearLayout.LayoutParams buttonParams;

    /**
     * Set through setVisible and read only by hide.
     */
    private boolean visible = true;
    private boolean showWhenPlaying = true;
    private boolean hideOnPlay = true;
    boolean showCountdown = false;

    public RecorderControlView(View parent) {
        super(parent.findViewById(R.id.recorder_panel));

        context = parent.getContext();
        // The three behaviour flags come from boolean resources, so they stay fixed for the life
        // of the view.
        showWhenPlaying = context.getResources().getBoolean(R.bool.show_when_playing);
        hideOnPlay = context.getResources().getBoolean(R.bool.hide_on_play);
        showCountdown = context.getResources().getBoolean(R.bool.show_countdown);

        progressBar = (ProgressBar) parent.findViewById(R.id.recorder_progress);
        // Progress is set from the recorder's getLevel() cast to int, capped at 60.
        progressBar.setMax(60);

        controlsView = parent.findViewById(R.id.recorder_controls);
        timeText = (TextView) parent.findViewById(R.id.recorder_time);
        recordButton = (ImageButton) parent.findViewById(R.id.recorder_button);
        recordButton.setOnClickListener(this);
        buttonParams = (LinearLayout.LayoutParams) recordButton.getLayoutParams();
    }

    @Override
    public void onClick(View view) {
        if (R.id.recorder_button == view.getId()) {
            // Toggles only for the record button, and only when a running recorder exists.
            if (isRecording()) {
                stop();
            } else {
                startRecording();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Weight 1.0 lets the button take the row alone while the extra controls are GONE.
        buttonParams.weight = 1.0f;
        recordButton.setLayoutParams(buttonParams);
        controlsView.setVisibility(View.GONE);
        // With hideOnPlay false the button stays shown while the panel is shown.
        if (!hideOnPlay) {
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Weight 0.5 halves the button's share so it can sit beside the controls.
        buttonParams.weight = 0.5f;
        recordButton.setLayoutParams(buttonParams);
        // Trace: with hideOnPlay false and showWhenPlaying false both views end GONE; with
        // hideOnPlay true and showWhenPlaying false they keep whatever visibility they had.
        if (!hideOnPlay) {
            controlsView.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        }
        // This runs after the hideOnPlay block, so with showWhenPlaying and visible it shows the
        // controls again even if that block just hid them.
        if (showWhenPlaying && visible) {
            controlsView.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Stops recording and pending ticks but keeps the recorder reference, unlike stop().
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        if (tickHandler != null) {
            tickHandler.removeMessages(0);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean isRecording() {
        // False when no recorder exists, so the first press of the button starts a recording.
        return (this.recorder != null) ? recorder.isRecording() : false;
    }

    public void setSource(String filePath, int noteId, long startMs) {
        this.filePath = filePath;
        this.resourceIndex = noteId;
        // The text "null" is treated like an empty path, and both fall back to the WAV path for
        // the note's page and start time.
        if (TextUtils.isEmpty(this.filePath) || "null".equals(this.filePath)) {
            // Example: an empty or "null" path with noteId 12 records to PathUtil.wavPath(context,
            // 12, startMs).
            this.filePath = PathUtil.wavPath(context, this.resourceIndex, startMs);
        }
    }

    public void startRecording() {
        // Any existing file at the path is deleted first, so every start writes a fresh file.
        if (PathUtils.fileExists(filePath)) {
            PathUtils.deleteFile(filePath);
        }
        // The old recorder is stopped before a new one is created, so two never run at once.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        // A fresh recorder is built for every start and is never reused.
        recorder = new AudioRecorder(context);
        recorder.start(filePath, 701);
        // Queued ticks are removed first so only one tick chain runs.
        tickHandler.removeMessages(0);
        // The first tick is queued at once, and each tick then posts the next one.
        tickHandler.sendEmptyMessage(0);
    }

    public void stop() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        if (tickHandler != null) {
            tickHandler.removeMessages(0);
        }
        // Clearing recorder ends the tick chain, because the handler does nothing when recorder is
        // null.
        recorder = null;
    }

}
