package com.taldaro.viewer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.model.ToggleLevel;
import com.taldaro.viewer.video.parser.SubtitleCue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/**
 * V14: the inline player hands a video and its SRT tracks to the full-screen activity; the cue at
 * the position shows, the language can be switched, the position is kept in WatchHistory and
 * handed back on minimize.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    public static class Minimized {
        final ArrayList<ToggleLevel> events = new ArrayList<ToggleLevel>();
        @Subscribe public void on(ToggleLevel e) { events.add(e); }
    }

    private String copy(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        InputStream in = getClass().getClassLoader().getResourceAsStream("viewer/video/" + name);
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        return file.getPath();
    }

    @Test
    public void subtitlesFollowSeekLanguageSwitchesAndPositionIsKept() throws Exception {
        Map<String, Collection<SubtitleCue>> tracks = new HashMap<String, Collection<SubtitleCue>>();
        tracks.put("eng", SubtitleManager.loadSubtitles(copy("eng.srt")));
        tracks.put("kor", SubtitleManager.loadSubtitles(copy("kor.srt")));
        SubtitleManager.setTracks(tracks.get("eng"), tracks, "ENG");
        String video = tmp.newFile("clip.mp4").getPath();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("source", video).putExtra("sourceType", 103).putExtra("current", 1500)
                .putExtra("duration", 60000).putExtra("isPlaying", false);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(video, shadowVideo.getVideoPath());
        Button subtitleButton = (Button) activity.findViewById(R.id.subtitleButton);
        assertEquals(View.VISIBLE, subtitleButton.getVisibility());
        assertEquals("ENG", subtitleButton.getText().toString());
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.positionText)).getText().toString());

        // prepared, not auto-playing: seek to the handed-over position, which is kept
        shadowVideo.getOnPreparedListener().onPrepared(null);
        assertEquals(1500, WatchHistory.loadPosition(activity, video));

        // the user drags to 3 s: the English cue shows and the position is kept
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
        TextView subtitle = (TextView) activity.findViewById(R.id.subtitleText);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals("Hello", subtitle.getText().toString());
        assertEquals(3000, WatchHistory.loadPosition(activity, video));

        // switch to Korean through the subtitle menu
        subtitleButton.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View korean = menu.getContentView().findViewById(R.id.subtitleKorean);
        assertEquals(View.VISIBLE, korean.getVisibility());
        korean.performClick();
        assertEquals("KOR", subtitleButton.getText().toString());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
        assertEquals("안녕", subtitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        // minimize hands playing state and position back to the inline player
        Minimized minimized = new Minimized();
        EventBus.register(minimized);
        activity.findViewById(R.id.minimizeButton).performClick();
        EventBus.unregister(minimized);
        assertTrue(activity.isFinishing());
        assertEquals(1, minimized.events.size());
        assertEquals(3000, minimized.events.get(0).level);
        assertEquals("KOR", SubtitleManager.getSelectedLabel());
        SubtitleManager.setTracks(null, null, null);
    }
}
