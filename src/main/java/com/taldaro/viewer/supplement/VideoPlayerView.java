/*
 * An inline video player view that inflates its layout, adds itself to a given container, and
 * plays either a local file path or a streamed URI. Helper listeners in this package read and
 * change its package-private state (videoView, duration, sourceType, sourcePath, resumePending)
 * and call back into its playback methods. The playback position is written to WatchHistory on
 * ticks, pauses, seeks and completion, and read back when playback starts or resumes. Subtitle
 * tracks and the chosen label pass through SubtitleManager when the view is saved or handed to
 * VideoActivity, and the constructor reads them back. Event bus messages, received between attach
 * and detach, pause, resume, seek or close the player.
 */
package com.taldaro.viewer.supplement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.taldaro.crypto.VideoDrmHeader;
import com.taldaro.model.EventBus;
import com.taldaro.util.DateTimeUtils;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.VideoStartedEvent;
import com.taldaro.viewer.model.VideoClosedEvent;
import com.taldaro.viewer.model.EnabledHolder;
import com.taldaro.viewer.model.ViewerResumedEvent;
import com.taldaro.viewer.model.LabelHolder;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.AudioStartedEvent;
import com.taldaro.viewer.model.ToggleLevel;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;
import com.taldaro.viewer.res.LayoutIds2;
import com.taldaro.viewer.video.SubtitleManager;
import com.taldaro.viewer.video.SubtitleMenu;
import com.taldaro.viewer.video.VideoActivity;
import com.taldaro.viewer.video.WatchHistory;
import com.taldaro.viewer.video.parser.SubtitleCue;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VideoPlayerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept separately from getContext() so the helper classes can pass it to WatchHistory.
     */
    Context context;

    ImageView thumbnailView;
    VideoView videoView;

    /**
     * Set by restoreState when the caller was paused; PreparedListener clears it and pauses once
     * the video is ready.
     */
    boolean resumePending;
    /**
     * Read from a boolean resource; when true, local files have their header decrypted in
     * loadSource and re-encrypted by clearDecryptedCache.
     */
    private boolean encrypted;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView remainingTimeText;
    private RelativeLayout parentContainer;
    private TextView subtitleText;
    private Button subtitleButton;
    private Button playButton;

    private SubtitleMenu subtitlePopup;
    /**
     * The cue list searched on each tick; null means no subtitle is shown.
     */
    private Collection<SubtitleCue> currentSubtitles;
    /**
     * Language code to cue list, e.g. "eng" or "kor", as keyed by setSubtitles.
     */
    private Map<String, Collection<SubtitleCue>> subtitleMap;

    /**
     * Length in milliseconds, 0 until onVideoPrepared or restoreState sets it; while it is 0,
     * updateProgress and updateProgressViews do nothing.
     */
    int duration;

    // 103: local file path, 104: streamed source
    int sourceType = 103;
    String sourcePath;

    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);

    private static final int SEEK_MAX = 1000;
    private static final int PROGRESS_MESSAGE = 1000;
    private static final int PROGRESS_DELAY_MS = 200;

    /**
     * Wires the controls to the listener helpers, adds this view to the container, and restores
     * the subtitle state that SubtitleManager holds.
     */
    public VideoPlayerView(Context context, RelativeLayout container) {
        super(context);
        super.setSaveEnabled(true);
        super.setId(IdRes.sheet_video);

        this.context = context;

        LayoutInflater.from(context).inflate(LayoutIds2.videoPlayer, this, true);
        encrypted = context.getResources().getBoolean(LayoutIds.videoEncrypted);

        thumbnailView = (ImageView) findViewById(IdRes.videoThumbnail);

        View closeHeaderButton = findViewById(IdRes.videoClose);
        closeHeaderButton.setOnClickListener(this);

        View expandHeaderButton = findViewById(IdRes.videoExpand);
        expandHeaderButton.setOnClickListener(this);

        subtitleButton = (Button) findViewById(IdRes.videoSubtitle);
        subtitleButton.setOnClickListener(this);

        playButton = (Button) findViewById(IdRes.videoPlay);
        playButton.setOnClickListener(new ControlClickListener(this));

        seekBar = (SeekBar) findViewById(IdRes.videoSeekBar);
        // The bar runs from 0 to SEEK_MAX, so its progress is a per-mille fraction of the
        // duration.
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        subtitleText = (TextView) findViewById(IdRes.videoSubtitleText);

        videoView = (VideoView) findViewById(IdRes.videoView);
        videoView.setZOrderMediaOverlay(true);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));

        currentTimeText = (TextView) findViewById(IdRes.videoCurrentTime);
        remainingTimeText = (TextView) findViewById(IdRes.videoRemainingTime);

        // Targets this player's own id in the container before this view is added to it.
        SupplementLayouts.removeChildById(container, IdRes.sheet_video);
        parentContainer = container;
        parentContainer.addView(this);

        // Tracks saved by onSaveInstanceState or launchVideoActivity are picked up here; the popup
        // and button appear only if at least one track is present.
        if (SubtitleManager.hasSubtitles()) {
            currentSubtitles = SubtitleManager.getSubtitles();
            subtitleMap = SubtitleManager.getSubtitleTracks();
            if (subtitleMap != null && subtitleMap.size() > 0 && subtitleButton != null) {
                subtitlePopup = new SubtitleMenu(getContext(), subtitleMap);
                subtitlePopup.setFocusable(true);

                subtitleButton.setVisibility(View.VISIBLE);
                subtitleButton.setText(SubtitleManager.getSelectedLabel());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window so the @Subscribe handlers only run while the view is
        // attached; onDetachedFromWindow unregisters.
        EventBus.register(this);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Puts the tracks and the button's label into SubtitleManager, where the constructor looks
        // for them when the view is rebuilt.
        SubtitleManager.setTracks(currentSubtitles, subtitleMap, subtitleButton.getText().toString());
        return super.onSaveInstanceState();
    }

    @Override
    public void onDetachedFromWindow() {
        // Calls VideoDrmHeader.encryptHeader for encrypted local files, undoing the decryptHeader
        // call in loadSource.
        clearDecryptedCache();
        super.onDetachedFromWindow();
        // Stops the tick loop so ProgressHandler no longer touches this view after detach.
        if (progressHandler != null) {
            progressHandler.removeMessages(PROGRESS_MESSAGE);
        }
        EventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (IdRes.videoSubtitle == v.getId()) {
            // A second tap on the subtitle button closes the open menu instead of opening another.
            if (subtitlePopup.isMenuShowing()) {
                subtitlePopup.dismiss();
            } else {
                int xOffset = (int) getResources().getDimension(IdIds.subtitleMenuOffsetX);
                int yOffset = (int) getResources().getDimension(IdIds.subtitleMenuOffsetY);
                // A map with one track uses its own vertical offset resource.
                if (subtitleMap != null && subtitleMap.size() == 1) {
                    yOffset = (int) getResources().getDimension(IdIds.subtitleMenuOffsetYSingle);
                }
                subtitlePopup.showAsDropDown(v, xOffset, yOffset);
            }
        } else if (IdRes.videoExpand == v.getId()) {
            launchVideoActivity();
        } else if (IdRes.videoClose == v.getId()) {
            // The close button posts EnabledHolder with its no-argument constructor, while
            // onVideoClosed posts EnabledHolder(false).
            EventBus.post(new EnabledHolder());
            release();
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public int getPlaybackPosition() {
        // Returns -1 once release has set the video view to null.
        return videoView != null ? videoView.getCurrentPosition() : -1;
    }

    public int getDuration() {
        return duration;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * Sets the source on the video view by type, records it, and starts playback at the position
     * stored for that path.
     */
    public void loadSource(int videoType, String path) {
        switch (videoType) {
            case 103:
                if (encrypted) {
                    VideoDrmHeader.decryptHeader(getContext(), path);
                }
                videoView.setVideoPath(path);
                break;
            // Streamed paths are passed through NetworkUtils.rewriteBlobUrl before being parsed as
            // a URI; any type other than 103 or 104 sets no source but is still recorded.
            case 104:
                videoView.setVideoURI(Uri.parse(NetworkUtils.rewriteBlobUrl(path)));
                break;
        }
        // Must be set before startPlayback, which reads the path for the stored position.
        this.sourceType = videoType;
        this.sourcePath = path;

        startPlayback();

        // Once playback has started, the tracks held in SubtitleManager are reset to null.
        SubtitleManager.setTracks(null, null, null);
    }

    /**
     * Builds the track map from each entry's file under ResourceLoader.subtitleDir; a repeated
     * language replaces the earlier entry. A null list leaves an empty map and no new popup or
     * label.
     */
    public void setSubtitles(ArrayList<SubtitleManager> subtitleManagers) {
        if (subtitleManagers != null && subtitleManagers.size() > 0) {
            subtitleButton.setVisibility(View.VISIBLE);
        }

        subtitleMap = new HashMap<>();
        if (subtitleManagers != null) {
            Collection<SubtitleCue> subtitles;
            for (SubtitleManager subtitleManager : subtitleManagers) {
                String sub_fname = ResourceLoader.subtitleDir + subtitleManager.path;
                subtitles = SubtitleManager.loadSubtitles(sub_fname);

                subtitleMap.put(subtitleManager.language, subtitles);
            }

            String initLanguage = getPreferredLanguage();
            currentSubtitles = subtitleMap.get(initLanguage);
            subtitlePopup = new SubtitleMenu(getContext(), subtitleMap);
            // The chosen code is shown upper-cased, e.g. "eng" becomes "ENG", and " - " stays as
            // it is.
            subtitleButton.setText(initLanguage.toUpperCase());
        }

        SubtitleManager.setTracks(null, null, null);
    }

    /**
     * Prefers an English track, then a Korean one, matched by three-letter codes ("eng", "kor");
     * with neither present it returns the placeholder " - ", which matches no key, so no subtitles
     * are selected.
     */
    public String getPreferredLanguage() {
        if (subtitleMap.get(Locale.ENGLISH.getISO3Language()) != null) {
            return Locale.ENGLISH.getISO3Language();
        } else if (subtitleMap.get(Locale.KOREAN.getISO3Language()) != null) {
            return Locale.KOREAN.getISO3Language();
        } else {
            return " - ";
        }
    }

    /**
     * Used when the caller already knows the position and length: the duration is taken from the
     * caller because the video may not be prepared yet, and the views are updated at once rather
     * than on the next tick.
     */
    public void restoreState(long cursor, long duration, boolean isPlaying) {
        this.duration = (int) duration;
        this.resumePending = !isPlaying;
        videoView.seekTo((int) cursor);
        updateProgressViews((int) cursor);
    }

    /**
     * Positions within 500 ms of the end are stored as 0 so the next start begins from the top;
     * e.g. 59700 + 500 > 60000 saves 0. Nothing is saved while the view is hidden.
     */
    public void saveProgress() {
        if (videoView != null && isShown()) {
            int progress = videoView.getCurrentPosition();
            progress = progress + 500 > duration ? 0 : progress;

            WatchHistory.savePosition(context, sourcePath, progress);
        }
    }

    final void updateProgress() {
        if (duration > 0) {
            int current = videoView.getCurrentPosition();
            updateProgressViews(current);
            // The cue is looked up at the current millisecond, so captions follow the 200 ms tick.
            showSubtitle(SubtitleManager.findSubtitleAt(currentSubtitles, current));
        }
    }

    /**
     * Also persists the position, but only when it is past 0, so a reset to the start does not
     * overwrite a stored place.
     */
    private void updateProgressViews(int current) {
        if (duration > 0) {
            if (current > 0) {
                WatchHistory.savePosition(context, sourcePath, current);
            }
            currentTimeText.setText(DateTimeUtils.formatDuration(current));
            remainingTimeText.setText("-" + DateTimeUtils.formatDuration(duration - current));
            // Left alone while the user presses the bar so their drag isn't pulled back; e.g.
            // 30000 of 120000 ms sets 30000*1000/120000 = 250.
            if (!seekBar.isPressed()) {
                seekBar.setProgress((int) ((long) current * SEEK_MAX / duration));
            }
        }
    }

    private void showSubtitle(SubtitleCue caption) {
        if (caption != null) {
            // Cue text is read as HTML, so markup in the subtitle file is rendered instead of
            // shown.
            subtitleText.setText(Html.fromHtml(caption.text));
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the line's space in the layout while no cue is active.
            subtitleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores 0 so the next start begins at the top, stops the tick, and pins the bar and labels to
     * the end of the video.
     */
    final void onPlaybackComplete() {
        WatchHistory.savePosition(context, sourcePath, 0);
        progressHandler.removeMessages(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.videoPlay);
        seekBar.setProgress(SEEK_MAX);
        currentTimeText.setText(DateTimeUtils.formatDuration(duration));
        remainingTimeText.setText("-" + DateTimeUtils.formatDuration(0L));
    }

    /**
     * Reads the real duration from the prepared video; streamed sources also hide and stop the
     * loading animation started by StartIconRunnable.
     */
    final void onVideoPrepared() {
        duration = videoView.getDuration();
        if (sourceType == 104) {
            AnimationDrawable animation = (AnimationDrawable) thumbnailView.getBackground();
            thumbnailView.setVisibility(GONE);
            animation.stop();
        }
    }

    /**
     * Relies on sourcePath already being set by loadSource, since the start position is read from
     * WatchHistory for that path.
     */
    private void startPlayback() {
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.videoPause);
        videoView.seekTo(WatchHistory.loadPosition(context, sourcePath));
        videoView.start();
        videoView.postDelayed(new StartIconRunnable(this), 300);
    }

    final void pausePlayback() {
        // The position is stored before pausing so a later resume can seek back to it.
        WatchHistory.savePosition(context, sourcePath, videoView.getCurrentPosition());
        progressHandler.removeMessages(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.videoPlay);
        videoView.pause();
    }

    /**
     * Continues from where the video view stopped without seeking, and tells subscribers a video
     * started.
     */
    final void resumePlayback() {
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.videoPause);
        videoView.start();
        EventBus.post(new VideoStartedEvent());
    }

    /**
     * Like resumePlayback but seeks first, used when resuming from the position stored in
     * WatchHistory.
     */
    private void seekAndPlay(int position) {
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.videoPause);
        videoView.seekTo(position);
        videoView.start();
        EventBus.post(new VideoStartedEvent());
    }

    /**
     * Stores the position only when playing, since a paused video has already saved it; nulling
     * videoView makes later handlers and the play button skip their work. Then the view leaves its
     * container and the tick loop stops.
     */
    private void release() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                WatchHistory.savePosition(context, sourcePath, videoView.getCurrentPosition());
            }
            videoView.stopPlayback();
            videoView = null;

            clearDecryptedCache();
        }

        parentContainer.removeView(this);

        progressHandler.removeMessages(PROGRESS_MESSAGE);
    }

    private void clearDecryptedCache() {
        // Only encrypted local files had their header decrypted in loadSource, so only they are
        // re-encrypted.
        if (encrypted && sourceType == 103) {
            VideoDrmHeader.encryptHeader(getContext(), sourcePath);
        }
    }

    private void launchVideoActivity() {
        Context context = getContext();
        Intent intent = new Intent(context, VideoActivity.class);
        // The extras carry the current state; the keys match the restoreState parameters.
        intent.putExtra("isPlaying", videoView.isPlaying());
        intent.putExtra("current", videoView.getCurrentPosition());
        intent.putExtra("duration", duration);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("source", sourcePath);

        // Pausing also stores the position in WatchHistory before the full-screen activity opens.
        pausePlayback();

        // Saves the tracks and label in SubtitleManager, where a view built later for the same
        // content can read them back.
        SubtitleManager.setTracks(currentSubtitles, subtitleMap, subtitleButton.getText().toString());

        context.startActivity(intent);
    }

    /**
     * Pauses when audio playback starts or resumes, so the two don't play at once.
     */
    @Subscribe
    public void onAudioPlay(MediaItem item) {
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    @Subscribe
    public void onAudioResume(AudioStartedEvent event) {
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    /**
     * The event's level is used as a position in milliseconds; 0 or less is ignored. When enabled,
     * playback restarts from the position stored in WatchHistory, which can differ from level.
     */
    @Subscribe
    public void onVideoMinimized(ToggleLevel item) {
        if (videoView != null && item.level > 0) {
            videoView.seekTo(item.level);
            if (item.enabled) {
                seekAndPlay(WatchHistory.loadPosition(context, sourcePath));
            }
            updateProgressViews(item.level);
        }
    }

    @Subscribe
    public void onVideoClosed(VideoClosedEvent event) {
        EventBus.post(new EnabledHolder(false));
        release();
    }

    @Subscribe
    public void onSubtitleChanged(LabelHolder item) {
        // Empty labels clear the subtitles and "eng" or "kor" pick that track; any other label
        // leaves the current track and button unchanged.
        if (subtitleMap != null) {
            if (TextUtils.isEmpty(item.label)) {
                currentSubtitles = null;
                subtitleButton.setText(" - ");
            } else if (Locale.ENGLISH.getISO3Language().equals(item.label)) {
                currentSubtitles = subtitleMap.get(Locale.ENGLISH.getISO3Language());
                subtitleButton.setText("ENG");
            } else if (Locale.KOREAN.getISO3Language().equals(item.label)) {
                currentSubtitles = subtitleMap.get(Locale.KOREAN.getISO3Language());
                subtitleButton.setText("KOR");
            }
        }
    }

    /**
     * Starts again from the stored position only if the video view still exists and is paused.
     */
    @Subscribe
    public void onVideoResume(ViewerResumedEvent event) {
        if (videoView != null && !videoView.isPlaying()) {
            seekAndPlay(WatchHistory.loadPosition(context, sourcePath));
        }
    }
}
