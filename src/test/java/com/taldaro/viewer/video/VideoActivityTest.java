/*
 * Checks that a page's video link opens the inline player with the link's subtitle tracks, that
 * full screen starts at the inline position and shows the cue at the dragged position, and that
 * minimizing resumes inline playback from where full screen left off. The single test builds a
 * two-page book fixture, sets up BookActivity, and then builds the VideoActivity that the expand
 * button started. The steps must run in order: the fixture files are written before setup, and
 * idle() drains the main looper after each click so that posted work lands before the next
 * assertion.
 */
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

import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.cache.BookFixture;
import com.taldaro.viewer.supplement.SupplementOnPageTest;
import com.taldaro.viewer.supplement.VideoPlayerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A page's video link with SRT tracks plays in the inline player, whose subtitle button
 * offers the tracks; full screen shows the cue at the position, keeps it, and hands it back to the
 * inline player on minimize.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Must match the bid in the content.ipf written below and in the intent, or the book would not
     * be the one opened.
     */
    private static final String BID = "VIDEOBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs every task now queued on the main looper, since clicks and activity setup post their
     * work instead of doing it at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Copies the named .srt test resource into subtitle/<name>.ipf, so the Path "eng.srt" in the
     * page info is expected to resolve to subtitle/eng.ipf.
     */
    private static void track(File dir, String name) throws Exception {
        BookFixture.write(new File(dir, "subtitle/" + name + ".ipf"),
                Files.readAllBytes(Paths.get(VideoActivityTest.class.getResource("/viewer/video/" + name + ".srt").toURI())));
    }

    @Test
    public void videoLinkPlaysInlineWithSubtitlesAndInFullScreen() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 2);
        // Replaces the fixture's page info: page 1 gets a video link over the 60x60 corner with
        // two tracks, English listed first, and page 2 stays empty.
        BookFixture.write(new File(dir, "info/content.ipf"), ("<spindlebook><bid>" + BID + "</bid><title>Video book</title>"
                + "<totalPage>2</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\"><video Icon=\"0\" Rect=\"0,0,60,60\"><file Path=\"clip.mp4\"/>"
                + "<subtitle Path=\"eng.srt\" Language=\"eng\"/><subtitle Path=\"kor.srt\" Language=\"kor\"/></video>"
                + "</page><page Index=\"2\"></page></pageinfo></spindlebook>").getBytes("UTF-8"));
        // a downloaded book keeps its video and tracks under package names
        File clip = new File(dir, "resource/clip.vpf");
        // One byte is enough because the shadow VideoView only records the path it is given and
        // decodes nothing.
        BookFixture.write(clip, new byte[] {1});
        track(dir, "eng");
        track(dir, "kor");
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        BookActivity activity = controller.get();

        // the link opens the inline player under the page, with the link's tracks
        SupplementOnPageTest.shownLinks(activity).getChildAt(0).performClick();
        idle();
        View player = activity.findViewById(R.id.sheet_video);
        assertTrue(player instanceof VideoPlayerView);
        VideoView inline = (VideoView) player.findViewById(R.id.videoView);
        // The player is handed resource/clip.vpf even though the page info names clip.mp4.
        assertEquals(clip.getPath(), shadowOf(inline).getVideoPath());
        Button tracks = (Button) player.findViewById(R.id.videoSubtitle);
        assertEquals(View.VISIBLE, tracks.getVisibility());
        // The button shows the first listed track's language in upper case.
        assertEquals("ENG", tracks.getText().toString());
        tracks.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.subtitleKorean).getVisibility());
        menu.dismiss();

        // prepared, playing; the user drags to 1.5 s, then goes full screen
        shadowOf(inline).setDuration(60000);
        // Firing the prepared listener by hand stands for the media loading; setDuration must come
        // first so the player reads 60000 ms.
        shadowOf(inline).getOnPreparedListener().onPrepared(null);
        SeekBar inlineBar = (SeekBar) player.findViewById(R.id.videoSeekBar);
        // Progress counts thousandths of the duration: 25 of 1000 over 60000 ms is 1500 ms, which
        // full screen must start from.
        shadowOf(inlineBar).getOnSeekBarChangeListener().onProgressChanged(inlineBar, 25, true);
        player.findViewById(R.id.videoExpand).performClick();
        // Robolectric only records the started intent, so the test builds VideoActivity from it
        // itself.
        Intent full = shadowOf(activity).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, full).setup().get();
        VideoView videoView = (VideoView) video.findViewById(R.id.videoView);
        ShadowVideoView shadowVideo = shadowOf(videoView);
        assertEquals(clip.getPath(), shadowVideo.getVideoPath());
        assertEquals("ENG", ((Button) video.findViewById(R.id.subtitleButton)).getText().toString());
        shadowVideo.getOnPreparedListener().onPrepared(null);
        // The 1500 ms carried in the intent is applied once the full-screen video is prepared.
        assertEquals(1500, videoView.getCurrentPosition());

        // dragged to 3 s: the English cue shows and the position is kept
        SeekBar seekBar = (SeekBar) video.findViewById(R.id.seekBar);
        // 50 of 1000 over 60000 ms is 3000 ms, inside the English track's "Hello" cue.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
        TextView subtitle = (TextView) video.findViewById(R.id.subtitleText);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals("Hello", subtitle.getText().toString());
        // The position is saved under the clip's path, which is what lets the inline player pick
        // it up afterwards.
        assertEquals(3000, WatchHistory.loadPosition(video, clip.getPath()));

        // minimized: the inline player goes on from there
        video.findViewById(R.id.minimizeButton).performClick();
        idle();
        assertTrue(video.isFinishing());
        // After the finish runs, the inline player has sought to the saved 3000 ms and is playing
        // again.
        assertEquals(3000, inline.getCurrentPosition());
        assertTrue(inline.isPlaying());
        BookActivityTest.close(controller);
    }
}
