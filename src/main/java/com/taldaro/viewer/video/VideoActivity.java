/*
 * Full-screen video player driven by launch intent extras: source type and path, start position,
 * duration and whether to autoplay. onCreate wires small listener classes that call back into
 * package-private members, and a ProgressHandler loop refreshes time labels, seek bar and subtitle
 * during playback. Positions go to WatchHistory on pause, user seek, completion and release.
 * Close, back and minimize release the player and finish while posting an event for other screens.
 * finish also writes the subtitle selection back into SubtitleManager's static state.
 */
package com.taldaro.viewer.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.taldaro.model.EventBus;
import com.taldaro.util.DateTimeUtils;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.model.VideoClosedEvent;
import com.taldaro.viewer.model.LabelHolder;
import com.taldaro.viewer.model.ToggleLevel;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;
import com.taldaro.viewer.video.parser.SubtitleCue;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public class VideoActivity extends Activity implements View.OnClickListener {

    /**
     * ProgressHandler posts the literal 1000, so this value must stay equal for removeMessages to
     * stop its loop.
     */
    private static final int PROGRESS_MESSAGE = 1000;

    private static final int PROGRESS_DELAY_MS = 200;

    /**
     * Seek bar range: progress is the position scaled to 0..1000 of the duration.
     */
    private static final int SEEK_MAX = 1000;

    VideoView videoView;

    String sourcePath;

    /**
     * Duration in milliseconds from the intent, not from the player. At 0 or below, progress
     * drawing, subtitle lookup and user seeks do nothing.
     */
    int duration;

    /**
     * Read by PreparedListener to choose between starting and pausing once prepared.
     */
    boolean startPlaying;

    private int sourceType;

    /**
     * Position in milliseconds to seek to when the player is prepared.
     */
    private int startPosition;

    private Button playButton;

    private SeekBar seekBar;

    private TextView positionText;

    private TextView remainingText;

    private TextView subtitleView;

    private Button subtitleButton;

    /**
     * Cues currently displayed; null shows no subtitle. onSubtitleChanged replaces it.
     */
    private Collection<SubtitleCue> subtitles;

    /**
     * Maps a three-letter language code to its cues. The subtitle button is shown and the menu
     * built only when this map is non-empty.
     */
    private Map<String, Collection<SubtitleCue>> subtitleTracks;

    private AnimatedLoadingDialog loadingDialog;

    private SubtitleMenu subtitleMenu;

    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.videoActivity);

        Intent intent = getIntent();
        // Defaults are type 103 (plain path), start at 0, duration 0 and autoplay on.
        sourceType = intent.getIntExtra("sourceType", 103);
        sourcePath = intent.getStringExtra("source");
        startPosition = intent.getIntExtra("current", 0);
        duration = intent.getIntExtra("duration", 0);
        startPlaying = intent.getBooleanExtra("isPlaying", true);

        // Takes the cue set, track map and label left in SubtitleManager, for example by an
        // earlier instance's finish.
        subtitles = SubtitleManager.getSubtitles();
        subtitleTracks = SubtitleManager.getSubtitleTracks();
        if (subtitleTracks != null && subtitleTracks.size() > 0) {
            subtitleMenu = new SubtitleMenu(this, subtitleTracks);
            subtitleButton = (Button) findViewById(IdRes.subtitleButton);
            // The button text is also what finish stores back as the selected label.
            subtitleButton.setText(SubtitleManager.getSelectedLabel());
            subtitleButton.setVisibility(View.VISIBLE);
            subtitleButton.setOnClickListener(this);
        }

        findViewById(IdRes.closeButton).setOnClickListener(this);
        findViewById(IdRes.minimizeButton).setOnClickListener(this);

        playButton = (Button) findViewById(IdRes.playButton);
        playButton.setOnClickListener(new PlayPauseListener(this));

        seekBar = (SeekBar) findViewById(IdRes.seekBar);
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        subtitleView = (TextView) findViewById(IdRes.subtitleText);

        videoView = (VideoView) findViewById(IdRes.videoView);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));

        positionText = (TextView) findViewById(IdRes.positionText);
        remainingText = (TextView) findViewById(IdRes.remainingText);

        // With a positive duration, showProgress draws the start position before the player is
        // ready.
        setSource(sourceType, sourcePath);
        showProgress(startPosition);

        // Receives LabelHolder events from SubtitleMenu until onDestroy unregisters it.
        EventBus.register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open subtitle menu is closed on any configuration change delivered here.
        if (subtitleMenu != null && subtitleMenu.isMenuShowing()) {
            subtitleMenu.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and close post VideoClosedEvent, while minimize posts ToggleLevel instead.
        EventBus.post(new VideoClosedEvent());
        // Release comes before finish so a playing position is saved while the view still exists.
        releasePlayer();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Stores the cue set, the track map and the button text as the label so the next
        // VideoActivity restores them; skipped when no tracks were loaded.
        if (subtitleButton != null && subtitleTracks != null && subtitleTracks.size() > 0) {
            SubtitleManager.setTracks(subtitles, subtitleTracks, subtitleButton.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (IdRes.minimizeButton == v.getId()) {
            // Playing state and position are read before releasePlayer nulls the view, then posted
            // in ToggleLevel.
            boolean playing = videoView.isPlaying();
            int position = videoView.getCurrentPosition();
            releasePlayer();
            finish();
            EventBus.post(new ToggleLevel(playing, position));

        } else if (IdRes.closeButton == v.getId()) {
            EventBus.post(new VideoClosedEvent());
            releasePlayer();
            finish();

        } else if (IdRes.subtitleButton == v.getId() && subtitleMenu != null) {
            // A tap while the flag is still set only dismisses and returns, without reopening.
            if (subtitleMenu.isMenuShowing()) {
                subtitleMenu.dismiss();
                return;

            }

            // Offsets come from dimension resources, converted to whole pixels by the cast.
            int marginLeft = (int) getResources().getDimension(IdIds.subtitleMenuOffsetX);
            int marginTop = (int) getResources().getDimension(IdIds.subtitleMenuOffsetY);
            // With a single track, a separate vertical offset dimension is used.
            if (subtitleTracks != null && subtitleTracks.size() == 1) {
                marginTop = (int) getResources().getDimension(IdIds.subtitleMenuOffsetYSingle);
            }
            subtitleMenu.showAsDropDown(v, marginLeft, marginTop);

        }
    }

    // 103: plain file path; 104: source turned into a URI, with a loading dialog until prepared
    @TargetApi(19)
    private void setSource(int type, String source) {
        switch (type) {
            case 103:
                videoView.setVideoPath(source);
                break;
            case 104:
                // The source is passed through NetworkUtils.rewriteBlobUrl before being parsed
                // into a URI.
                videoView.setVideoURI(Uri.parse(NetworkUtils.rewriteBlobUrl(source)));
                if (type == 104) {
                    // The dialog stays up until seekToStartPosition dismisses it in the prepared
                    // callback.
                    loadingDialog = new AnimatedLoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            // Any other type sets no source, so the view never prepares and playback never starts.
            default:
                break;
        }
    }

    /**
     * Called by ProgressHandler and after user seeks. It reads the player position, redraws labels
     * and seek bar, then shows the cue covering that position or hides the subtitle line.
     */
    final void updateProgress() {
        if (duration > 0) {
            int position = videoView.getCurrentPosition();
            showProgress(position);
            SubtitleCue cue = SubtitleManager.findSubtitleAt(subtitles, position);
            showSubtitle(cue);
        }
    }

    private void showProgress(int position) {
        if (duration > 0) {
            positionText.setText(DateTimeUtils.formatDuration(position));
            // Remaining time is shown with a leading minus; e.g. duration 90000 at position 30000
            // formats 60000.
            remainingText.setText("-" + DateTimeUtils.formatDuration(duration - position));
            // Left alone while the user holds the bar, so timer updates do not move the thumb
            // during a drag.
            if (!seekBar.isPressed()) {
                // Long math avoids int overflow: position 45000 of duration 90000 gives
                // 1000*45000/90000 = 500.
                seekBar.setProgress((int) (SEEK_MAX * (long) position / duration));
            }
        }
    }

    private void showSubtitle(SubtitleCue cue) {
        if (cue != null) {
            // Cue text is parsed as HTML, so markup tags in the SRT text render as styling.
            subtitleView.setText(Html.fromHtml(cue.text));
            subtitleView.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the view's layout space.
            subtitleView.setVisibility(View.INVISIBLE);

        }
    }

    final void onPlaybackCompleted() {
        // Stores 0 so a later load for this path returns the start.
        WatchHistory.savePosition(this, sourcePath, 0);
        progressHandler.removeMessages(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.playIcon);
        // The loop is stopped first, so the end state is drawn here directly rather than by
        // updateProgress.
        seekBar.setProgress(SEEK_MAX);
        positionText.setText(DateTimeUtils.formatDuration(duration));
        remainingText.setText("-" + DateTimeUtils.formatDuration(0L));
    }

    final void seekToStartPosition() {
        // Also called with 0; it closes the loading dialog shown for type 104 sources.
        videoView.seekTo(startPosition);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    final void startPlayback() {
        // Sent immediately; ProgressHandler then reposts every 200 ms until removed.
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.pauseIcon);
        videoView.start();
    }

    final void pausePlayback() {
        // Saves the position before pausing, so WatchHistory holds where playback stopped.
        WatchHistory.savePosition(this, sourcePath, videoView.getCurrentPosition());
        progressHandler.removeMessages(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.playIcon);
        videoView.pause();
    }

    final void resumePlayback() {
        progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
        playButton.setBackgroundResource(DrawableIds.pauseIcon);
        videoView.start();
    }

    private void releasePlayer() {
        // Saves only while playing; pausePlayback already saved the position of a paused video.
        if (videoView.isPlaying()) {
            WatchHistory.savePosition(this, sourcePath, videoView.getCurrentPosition());
        }
        videoView.stopPlayback();
        // Nulls the view; every caller finishes the activity right after.
        videoView = null;
        // Removing pending messages stops the refresh loop that reads videoView.
        progressHandler.removeMessages(PROGRESS_MESSAGE);
    }

    /**
     * Receives LabelHolder posts from SubtitleMenu through the Otto bus; does nothing when no
     * tracks were loaded.
     */
    @Subscribe
    public void onSubtitleChanged(LabelHolder label) {
        if (subtitleTracks != null) {
            // A null or empty label turns subtitles off; codes other than English or Korean leave
            // the selection unchanged.
            if (TextUtils.isEmpty(label.label)) {
                subtitles = null;
                subtitleButton.setText(" - ");
            } else if (Locale.ENGLISH.getISO3Language().equals(label.label)) {
                subtitles = subtitleTracks.get(Locale.ENGLISH.getISO3Language());
                subtitleButton.setText("ENG");
            } else if (Locale.KOREAN.getISO3Language().equals(label.label)) {
                subtitles = subtitleTracks.get(Locale.KOREAN.getISO3Language());
                subtitleButton.setText("KOR");
            }
        }
    }

}
