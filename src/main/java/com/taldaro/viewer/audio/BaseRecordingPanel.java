/*
 * Base for the audio note panel: it owns a recorder view and a player controller built from one
 * inflated layout, switches between them, and ties their cleanup to the view lifecycle. initViews
 * must run before the other helpers take effect, because each checks for null first. play and stop
 * register and unregister the panel on EventBus, so subclass subscribers only hear events between
 * those calls. playAt stores the note once its file exists, and deleteSaved tears everything down
 * and deletes the file.
 */
package com.taldaro.viewer.audio;

import android.content.Context;
import android.view.View;

import com.taldaro.model.EventBus;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.res.LayoutIds;

import java.io.File;

public abstract class BaseRecordingPanel extends BaseOverlayView {

    public static final int VIEW_TYPE = 2;

    private PlayerController playerController;
    private RecorderControlView waveform;
    private String audioPath;

    private boolean allowed = true;
    /**
     * hasSupport comes from a boolean resource. isAvailable also needs allowed, which only
     * hideWaveform changes, setting it to false.
     */
    private boolean hasSupport = false;

    /**
     * Set by lockDetach while a drag runs. Bringing the view to front re-adds it and detaches it
     * from the window, and the players must survive that.
     */
    private boolean suspended = false;

    public BaseRecordingPanel(Context context, long pageId, int filterIndex) {
        super(context, pageId, VIEW_TYPE, filterIndex);
        hasSupport = context.getResources().getBoolean(LayoutIds.recording_supported);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release media players unless the panel is being dragged
        if (!suspended) {
            releaseControllers();
        }
    }

    @Override
    public void play() {
        super.play();
        EventBus.register(this);
    }

    @Override
    public void stop() {
        super.stop();
        EventBus.unregister(this);
    }

    public void setAudioPath(String path) {
        audioPath = path;
    }

    protected String getAudioPath() {
        return audioPath;
    }

    /**
     * Saves once at most: nothing happens when no path is set, the file is missing, or isSaved
     * already reports true.
     */
    public void playAt(float x, float y) {
        if (audioPath != null) {
            File file = new File(audioPath);
            // store it directly if it exists
            if (file.exists() && !isSaved()) {
                saveNoteAt(audioPath, x, y);
            }
        }
    }

    @Override
    public void deleteSaved() {
        super.deleteSaved();
        releaseControllers();
        EventBus.unregister(this);
        removeFromParent();
        // remove associated file
        PathUtils.deleteFile(audioPath);
    }

    protected void initViews(View root) {
        waveform = new RecorderControlView(root);
        waveform.setSource(audioPath, getPageIndex(), getContentId());
        playerController = new PlayerController(root);
    }

    /**
     * refresh clears each controller's state before hide makes it GONE; for the player that means
     * dropping its path and stopping playback.
     */
    protected void releaseControllers() {
        if (playerController != null) {
            playerController.refresh();
            playerController.hide();
        }
        if (waveform != null) {
            waveform.refresh();
            waveform.hide();
        }
    }

    protected boolean isWaveformPlaying() {
        return waveform != null ? waveform.isRecording() : false;
    }

    protected void pauseWaveform() {
        if (waveform != null && waveform.isRecording()) {
            waveform.stop();
        }
    }

    protected void stopPlayer() {
        if (playerController != null && playerController.isPlaying()) {
            playerController.stopPlayback();
        }
    }

    protected void hideWaveform() {
        if (waveform != null) {
            waveform.setVisible(false);
        }
        allowed = false;
    }

    protected boolean isAvailable() {
        return hasSupport && allowed;
    }

    /**
     * The recorder gets the current path and may settle on its own, so audioPath is read back from
     * it. Hiding the player first also unregisters it from events.
     */
    protected void resumeState() {
        if (playerController != null && waveform != null) {
            playerController.hide();
            waveform.show();
            waveform.setSource(audioPath, getPageIndex(), getContentId());
            audioPath = waveform.getFilePath();
        }
    }

    /**
     * show runs first so the player is registered for the event that setupControls may post. The
     * id and path are set before setupControls because it reads both.
     */
    protected void switchToPlayer() {
        if (playerController != null && waveform != null) {
            waveform.hide();
            playerController.show();

            playerController.setRecordingId(getContentId());
            playerController.setFilePath(audioPath);
            playerController.setupControls();
        }
    }

    protected void lockDetach() {
        suspended = true;
    }

    protected void unlockDetach() {
        suspended = false;
    }
}
