/*
 * Audio note panel that can be dragged on a page. When opened, it inflates its layout and shows
 * the player if the audio file exists, or the recorder otherwise. It follows recording events
 * while registered. On close, finishEditing saves the note at the drag position, or deletes it
 * when no file was recorded, then slides the panel back there.
 */
package com.taldaro.viewer.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taldaro.cachestorage.PathUtils;
import com.taldaro.ui.Animations;
import com.taldaro.viewer.model.IntHolder;
import com.taldaro.viewer.model.TitledIndex;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;
import com.squareup.otto.Subscribe;

public class RecordingPanel extends BaseRecordingPanel implements View.OnClickListener {

    private RecordingDragButton dragButton;

    public RecordingPanel(Context context, long pageId, int filterIndex, int x, int y) {
        super(context, pageId, filterIndex);

        int targetWidth = (int) context.getResources().getDimension(IdIds.record_panel_width);
        int targetHeight = (int) context.getResources().getDimension(IdIds.record_panel_height);

        // filterIndex serves as the drag page index and pageId as the recording id. The click
        // listener set below also makes the view clickable, which the drag listener's touch result
        // relies on.
        dragButton = new RecordingDragButton(context, this, filterIndex, pageId, x, y);
        dragButton.setCallback(new RecordingPanelDragCallback(this));
        setBackgroundResource(DrawableIds.record_panel_background);
        setPages(targetWidth, targetHeight);

        setOnClickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // The base class first releases controllers unless a drag is in progress. Then, if
        // the panel is open, the note is saved at the drag position.
        super.onDetachedFromWindow();
        if (isActive()) {
            playAt(dragButton.getPositionX(), dragButton.getPositionY());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.record_delete) { // delete
            pauseWaveform();
            showDeleteDialog();
        } else if (id == IdRes.record_close) {
            stop();
        } else if (isPlaying()) {
            play();
        }
    }

    @Override
    public void buildView() {
        // Clearing first keeps each opening from stacking a second copy of the layout.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds2.record_panel, this);
        if (root.findViewById(IdRes.record_delete) != null) {
            root.findViewById(IdRes.record_delete).setOnClickListener(this);
        }
        if (root.findViewById(IdRes.record_close) != null) {
            root.findViewById(IdRes.record_close).setOnClickListener(this);
        }
        initViews(root);
        if (PathUtils.fileExists(getAudioPath())) {
            switchToPlayer();
        }else{
            // we now have the new record/play bar
            resumeState();
        }
    }

    @Override
    public void bindControls() {

    }

    @Override
    public void finishEditing() {
        releaseControllers();
        if (PathUtils.fileExists(getAudioPath())) {
            playAt(dragButton.getPositionX(), dragButton.getPositionY());
        } else {
            // deleteSaved also removes the panel from its parent and deletes the audio file.
            deleteSaved();
        }
        removeAllViews();
        // Slides x back to the drag position over 120 ms, because the open animation may have
        // shifted it away from the right edge.
        Animations.animateProperty(this, "x",
                120, getX(), dragButton.getPositionX());
    }

    @Subscribe public void onStartRecording(IntHolder owner) {
        // Count 700 pauses the recorder and 701 returns to it; the player is stopped for every
        // count.
        switch (owner.count) {
            case 700:
                pauseWaveform();
                break;
            case 701:
                resumeState();
                break;
        }
        stopPlayer();
    }

    @Subscribe public void onStopRecording(TitledIndex data) {
        switch (data.index) {
            case 701:
                // TextUtils.equals also treats two null paths as equal.
                if (TextUtils.equals(getAudioPath(), data.title)) {
                    switchToPlayer();
                }
                break;
        }
    }
}
