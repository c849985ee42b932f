/*
 * Drives playback of one recording with a play button, position and remaining-time labels, a seek
 * bar and a loading label. The button acts on getState, which checks in order for playing, paused,
 * file present and otherwise missing. A missing file starts a download when a network is
 * connected, or shows a message when it is not. While shown, the controller is registered on
 * EventBus and follows download start, progress and stop events matched by recording id.
 * ProgressHandler and SeekBarListener read its player and views directly, mapping positions onto a
 * seek range of 0 to 1000.
 */
package com.taldaro.viewer.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taldaro.model.EndTime;
import com.taldaro.model.EventBus;
import com.taldaro.model.PageMillis;
import com.taldaro.model.PageZoom;
import com.taldaro.sync.ConfirmDialogs;
import com.taldaro.util.DateTimeUtils;
import com.taldaro.util.MediaHelper;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.res.AnimIds;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.StringIds;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PlayerController extends VisibilityController implements View.OnClickListener {

    private static final int UPDATE_INTERVAL_MS = 100;
    private static final int MAX_PROGRESS = 1000;

    long recordingId;
    MediaPlayer mediaPlayer;
    Context context;

    private TextView loadingText;

    TextView positionText;
    TextView durationText;

    ImageButton playButton;
    SeekBar seekBar;
    String filePath;

    // maintain progress etc
    Handler progressHandler = new ProgressHandler(this);

    // ids of recordings being downloaded
    static ArrayList<Long> downloadingIds = new ArrayList<Long>();

    public PlayerController(View root) {
        super(root.findViewById(IdRes.player_container));
        context = root.getContext();

        loadingText = (TextView) root.findViewById(IdRes.player_loading);

        positionText = (TextView) root.findViewById(IdRes.player_position);
        durationText = (TextView) root.findViewById(IdRes.player_duration);
        seekBar = (SeekBar) root.findViewById(IdRes.player_seek_bar);

        playButton = (ImageButton) root.findViewById(IdRes.player_play);
        playButton.setOnClickListener(this);
    }

    public void setRecordingId(long id) {
        recordingId = id;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while this recording id is in downloadingIds.
        if (IdRes.player_play == v.getId() && !isDownloading()) {
            switch (getState()) {
                case PLAYING:
                    pausePlayback();
                    break;
                case PAUSED:
                    resumePlayback();
                    break;
                case STOP:
                    startPlayback();
                    break;
                case RESOURCE_NOT_FOUND:
                    if (NetworkUtils.isNetworkConnected(context)) {
                        new AudioDownloadTask(this).execute();
                    } else {
                        ConfirmDialogs.showMessage(context,
                                StringIds.no_network, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        playButton.setVisibility(View.VISIBLE);

        EventBus.register(this);
    }

    @Override
    public void hide() {
        super.hide();

        playButton.setVisibility(View.GONE);

        EventBus.unregister(this);
    }

    @Override
    public void refresh() {
        filePath = null;
        stopPlayback();
    }

    /**
     * Order matters here. A prepared player that has not started is at position 0, so it is
     * neither playing nor paused and falls through to STOP when the file exists.
     */
    public PlaybackState getState() {
        PlaybackState state = PlaybackState.RESOURCE_NOT_FOUND;
        if (isPlaying()) {
            state = PlaybackState.PLAYING;
        } else if (isPaused()) {
            state = PlaybackState.PAUSED;
        } else if (PathUtils.fileExists(filePath)) {
            state = PlaybackState.STOP;
        }
        return state;
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public boolean isPaused() {
        // Any position above 0 counts, but getState checks isPlaying first, so only a halted
        // player that has advanced reaches PAUSED.
        return mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0;
    }

    public void setupControls() {

        // Without a file, both labels show a placeholder instead of times.
        if (PathUtils.fileExists(filePath)) {
            long duration = MediaHelper.getMediaDuration(filePath);
            positionText.setText(DateTimeUtils.formatDuration(0));
            durationText.setText(DateTimeUtils.formatDuration(duration));
        } else {
            String text = "--:--";
            positionText.setText(text);
            durationText.setText(text);
        }
        // setup seek bar
        seekBar.setMax(MAX_PROGRESS);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The loading label is reset to 0% here. The posted task re-sends the start event 540 ms
        // later, so onStartDownload also switches the button to the loading icon.
        if (isDownloading()) {
            loadingText.setText(String.format("%s%.2f%s", "Loading ", 0f, "%"));
            loadingText.setVisibility(View.VISIBLE);
            // re-post the download start event to show the loading state
            loadingText.postDelayed(new PlaybackStartTask(this), 540);
        }
    }

    /**
     * Any earlier player is stopped and released first, so the controller holds one MediaPlayer.
     * prepare() blocks until the player is ready. An IOException or NullPointerException is
     * printed and swallowed, so the caller sees no error.
     */
    public void startPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void pausePlayback() {
        if (mediaPlayer != null) mediaPlayer.pause();
        playButton.setImageResource(DrawableIds.ic_play);
        // Removing the pending message ends the ProgressHandler loop, which otherwise reposts
        // itself every 100 ms.
        progressHandler.removeMessages(0);
    }

    private void resumePlayback() {
        if (mediaPlayer != null) mediaPlayer.start();
        playButton.setImageResource(DrawableIds.ic_pause);
        // Removing before sending keeps a single update loop running instead of two.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * Releasing and nulling the player sends getState back to STOP or RESOURCE_NOT_FOUND, and the
     * update loop is cancelled.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playButton.setImageResource(DrawableIds.ic_play);
        progressHandler.removeMessages(0);
    }

    final boolean isDownloading() {
        // The list is static, so every controller sees the same downloads; this class only reads
        // it.
        return downloadingIds != null && downloadingIds.contains(recordingId);
    }

    @Subscribe public void onStartDownload(EndTime owner) {
        if (owner.endMillis == recordingId) {
            playButton.setImageResource(DrawableIds.ic_loading);
            playButton.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.loading));
            loadingText.setText(String.format("%s%.2f%s", "Loading ", 0f, "%"));
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe public void onDownloadProgressUpdate(PageZoom owner) {
        if (null != loadingText && owner.pageId == recordingId) {
            // zoom is shown as a percent with two decimals, so 42.5 becomes "Loading 42.50%".
            loadingText.setText(String.format("%s%.2f%s", "Loading ", owner.zoom, "%"));
        }
    }

    @Subscribe public void onStopDownload(PageMillis owner) {
        if (owner.millis == recordingId) {
            playButton.clearAnimation();
            playButton.setImageResource(DrawableIds.ic_play);
            loadingText.setVisibility(View.GONE);
            // Once the downloaded file is present, the labels switch from placeholders to 0 and
            // the real duration.
            if (PathUtils.fileExists(filePath)) {
                long duration = MediaHelper.getMediaDuration(filePath);
                positionText.setText(DateTimeUtils.formatDuration(0));
                durationText.setText(DateTimeUtils.formatDuration(duration));
            }
        }
    }
}
