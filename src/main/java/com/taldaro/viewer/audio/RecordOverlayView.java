/*
 * Audio-recording panel on a page. It adds upload, delete, player-toggle and close buttons, a
 * pulsing mark icon, and a drag helper that keeps its position. buildView shows the recording
 * layout while nothing is recorded or saved, and the player layout otherwise. finishEditing tears
 * the layout down, then persists or deletes the note depending on whether an audio file exists.
 * Upload results return through RecordChoiceListener, and deleting an uploaded record goes through
 * chained confirm dialogs. Bus events move it between recording and playback.
 */
package com.taldaro.viewer.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.taldaro.database.NoteStore;
import com.taldaro.model.ElapsedMillis;
import com.taldaro.model.EventBus;
import com.taldaro.model.PageIndex;
import com.taldaro.sync.ConfirmDialogs;
import com.taldaro.sync.S3Transfer;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.ui.Animations;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.IntHolder;
import com.taldaro.viewer.model.TitledIndex;

public class RecordOverlayView extends BaseRecordingPanel implements View.OnClickListener, DragCallback {

    private ImageView recordIcon;
    /**
     * True once the recording is uploaded. It is set by the constructor and by
     * RecordChoiceListener on success, and cleared by DeleteConfirmedListener. It selects the
     * background, the delete path and whether upload is enabled.
     */
    boolean saved = false;

    private RecordingDragButton helper;

    public RecordOverlayView(Context context, long recordId, int pageIndex, int posX, int posY, boolean saved) {
        super(context, recordId, pageIndex);

        int selfW = (int) context.getResources().getDimension(R.dimen.record_width);
        int selfH = (int) context.getResources().getDimension(R.dimen.record_height);

        this.saved = saved;

        this.helper = new RecordingDragButton(context, this, pageIndex, recordId, posX, posY);
        // The helper reports drag completion back through onDragEnd.
        this.helper.setCallback(this);

        setBackgroundResource(saved ? R.drawable.record_bg_saved : R.drawable.record_bg);

        setPages(selfW, selfH);

        setOnClickListener(this);

        // An expired record shows the mark icon from the start.
        if (S3Transfer.isExpired(recordId)) {
            showRecordIcon(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Persists the recording if the panel leaves the window while expanded.
        if (isActive()) {
            saveRecording();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Playback is paused first. An uploaded record needs a network before the yes/no prompt
        // appears; a local one goes to the base delete dialog.
        if (viewId == R.id.record_delete) {
            pauseWaveform();
            if (saved) {
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    showUpgradePrompt();
                } else {
                    showErrorMessage(R.string.record_offline_error);
                }
            } else {
                showDeleteDialog();
            }
        } else if (viewId == R.id.record_upload) {
            // Upload requires a network connection; offline shows an error and starts nothing.
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                showErrorMessage(R.string.upload_offline_error);
            } else {
                startRecording();
            }
        } else if (viewId == R.id.record_toggle) {
            // Playback is paused before the waveform is hidden and the player layout is shown.
            if (isWaveformPlaying()) {
                pauseWaveform();
            }
            hideWaveform();
            switchToPlayer();
        } else if (viewId == R.id.record_close) {
            stop();
        } else if (isPlaying()) {
            if (S3Transfer.isExpired(getContentId())) {
                ConfirmDialogs.showDeleteConfirm(getContext(), new ConfirmDeleteListener(this));
            } else {
                play();
            }
        }
    }

    private void saveRecording() {
        // Saves only when no row exists yet and either the record was uploaded or an audio file
        // exists. For example, an unsaved panel with no file stores nothing.
        if (!isSaved() && (saved || PathUtils.fileExists(getAudioPath()))) {
            saveFlaggedNote(getAudioPath(), saved, this.helper.getPositionX(), this.helper.getPositionY());
        }
    }

    final void startRecording() {
        // Uploads only while the count of stored type-2 notes plus the transcode status is below
        // 20. With 18 stored and status 1 the sum is 19 and the upload starts; with 19 and 1 it is
        // 20 and only the info dialog shows.
        int totalNotes = 20;
        int runningNotes = NoteStore.getInstance(getContext()).countNotes(ViewerConfig.bookId, 2) + S3Transfer.getTranscodeStatus();
        if (totalNotes > runningNotes) {
            // An expanded panel is collapsed before the upload starts.
            if (isActive()) {
                stop();
            }
            S3Transfer.uploadFile(getContext(), ViewerConfig.bookId, getAudioPath(), getContentId(), new RecordChoiceListener(this));
            EventBus.post(new PageIndex(getContentId()));
        } else {
            ConfirmDialogs.showInfo(getContext(), null);
        }
    }

    private void showUpgradePrompt() {
        ConfirmDialogs.showYesNo(getContext(), new ConfirmDialogListener(this));
    }

    void showErrorMessage(int resId) {
        ConfirmDialogs.showMessage(getContext(), resId, null);
    }

    @Override
    protected void resumeState() {
        // Recording layout: the toggle is shown but disabled, and close, divider and upload are
        // hidden.
        super.resumeState();
        findViewById(R.id.record_toggle).setEnabled(false);
        findViewById(R.id.record_toggle).setVisibility(View.VISIBLE);
        findViewById(R.id.record_close).setVisibility(View.GONE);
        findViewById(R.id.record_divider).setVisibility(View.GONE);
        findViewById(R.id.record_upload).setVisibility(View.GONE);
    }

    @Override
    protected void switchToPlayer() {
        // When isAvailable is true only the toggle shows. Otherwise close, divider and upload show
        // and the toggle is hidden.
        super.switchToPlayer();
        findViewById(R.id.record_toggle).setEnabled(true);
        findViewById(R.id.record_toggle).setVisibility(isAvailable() ? View.VISIBLE : View.GONE);
        findViewById(R.id.record_close).setVisibility(isAvailable() ? View.GONE : View.VISIBLE);
        findViewById(R.id.record_divider).setVisibility(isAvailable() ? View.GONE : View.VISIBLE);
        findViewById(R.id.record_upload).setVisibility(isAvailable() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
    }

    @Override
    public void onDragEnd() {
        // Restarts the icon pulse after each drag.
        pulseIcon();
    }

    @Override
    public void buildView() {
        // The pulse animation is stopped before removeAllViews drops the icon.
        if (this.recordIcon != null) {
            this.recordIcon.clearAnimation();
        }
        removeAllViews();
        // Inflating with this as root attaches the layout and returns this panel, so the lookups
        // below search the whole panel.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.record_panel, this);

        view.findViewById(R.id.record_delete).setOnClickListener(this);
        view.findViewById(R.id.record_toggle).setOnClickListener(this);
        view.findViewById(R.id.record_close).setOnClickListener(this);
        view.findViewById(R.id.record_upload).setOnClickListener(this);
        // Upload stays disabled once saved or expired.
        view.findViewById(R.id.record_upload).setEnabled(!saved && !S3Transfer.isExpired(getContentId()));

        initViews(view);

        // With no saved upload and no local file, the panel opens in recording mode; otherwise it
        // opens as a player.
        if (!saved && !PathUtils.fileExists(getAudioPath())) {
            resumeState();
        } else {
            hideWaveform();
            switchToPlayer();
        }
    }

    @Override
    public void bindControls() {
        if (this.helper != null) {
            this.helper.attach();
        }
    }

    @Override
    public void finishEditing() {
        // removeAllViews also drops the mark icon, so it is added back right after.
        releaseControllers();

        removeAllViews();

        if (this.recordIcon != null) {
            addView(this.recordIcon);
        }

        if (this.helper != null) {
            this.helper.detach();
        }

        // A local file is persisted. Without a file, a never-uploaded record is deleted, while an
        // uploaded one is kept.
        if (PathUtils.fileExists(getAudioPath())) {
            saveRecording();
        } else if (!saved) {
            deleteSaved();
        }
        // Animates the panel's x back to the helper's x.
        Animations.animateProperty(this, "x", 120, this.getX(), this.helper.getPositionX());
    }

    public void showRecordIcon(boolean asSaved) {
        // Creates a fresh pulsing icon. It is added as a child only when asSaved is true, but the
        // marked background is set in both cases.
        this.recordIcon = createRecordIcon();
        this.recordIcon.startAnimation(AnimationUtils
                .loadAnimation(getContext(), R.anim.record_mark_pulse));
        if (asSaved) {
            addView(this.recordIcon);
        }
        setBackgroundResource(R.drawable.record_bg_marked);
    }

    public void markRecorded() {
        removeRecordIcon();
        setBackgroundResource(R.drawable.record_bg_saved);
    }

    public void markUnrecorded() {
        removeRecordIcon();
        setBackgroundResource(R.drawable.record_bg);
    }

    private ImageView createRecordIcon() {
        FrameLayout.LayoutParams lpMicIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, placing the icon 2 px down and 4 px in from the panel's top-left
        // corner.
        lpMicIcon.topMargin = 2;
        lpMicIcon.leftMargin = 4;
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.record_mark_icon);
        iv.setLayoutParams(lpMicIcon);
        return iv;
    }

    final void removeRecordIcon() {
        // Clearing the field makes repeated calls do nothing.
        if (this.recordIcon != null) {
            this.recordIcon.clearAnimation();
            this.removeView(this.recordIcon);
            this.recordIcon = null;
        }
    }

    private void pulseIcon() {
        if (this.recordIcon != null) {
            this.recordIcon.clearAnimation();
            this.recordIcon.startAnimation(AnimationUtils
                    .loadAnimation(getContext(), R.anim.record_mark_pulse));

        }
    }

    @Subscribe
    public void onStartRecording(IntHolder event) {

        // A count of 700 pauses the waveform and 701 returns to the recording layout. The player
        // is stopped after every event, whatever its count.
        switch (event.count) {
            case 700:
                pauseWaveform();
                break;
            case 701:
                resumeState();
                break;
            default:
                break;
        }

        stopPlayer();
    }

    @Subscribe
    public void onStopRecording(TitledIndex titledIndex) {
        // Index 701 switches to the player only when the event title equals this panel's audio
        // path, so other panels ignore it.
        switch (titledIndex.index) {
            case 701:
                if (TextUtils.equals(getAudioPath(), titledIndex.title)) {
                    switchToPlayer();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onDeleteRecording(ElapsedMillis millis) {
        // Null events and events for other content ids are ignored.
        if (millis != null && millis.elapsed == getContentId()) {
            deleteSaved();
        }
    }
}
