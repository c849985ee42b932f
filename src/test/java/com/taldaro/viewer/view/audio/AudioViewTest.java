/*
 * Tests AudioView under Robolectric with a paused main looper. setUp inflates audio_view into a
 * fresh Activity and writes a tone file into a temporary folder. It also makes every
 * ShadowMediaPlayer source report a 1000 ms track. Each test starts playback either through
 * MediaLauncher or by posting a MediaItem on EventBus, then advances the looper with idle or
 * waitFor. A Completions subscriber on the bus records which paths finished playing. tearDown
 * undoes the shared state: playback, the activity, the static shadow codec and extractor
 * registries, and the two static config values saved in fields.
 */
package com.taldaro.viewer.view.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.MediaLauncher;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.ValueHolder;
import com.taldaro.viewer.player.AudioPlayer2Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio bar as a page's audio link reaches it (a MediaItem on the bus): A-B marks kept over a
 * view rebuild, and the completion event read aloud turns pages on. The bar on the book
 * screen is tested in AudioOnPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioViewTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<Activity> controller;
    Activity activity;
    /**
     * Read when the test instance is built, before any test changes these statics, so tearDown can
     * put them back.
     */
    int bookMode = ViewerConfig.bookMode;
    String resourceDir = ResourceLoader.resourceDir;
    AudioView audioView;
    /**
     * Absolute path of the temporary mp3; completion events are compared against it.
     */
    String track;

    /**
     * Otto subscriber that keeps completion values in arrival order; String.valueOf turns a null
     * value into the text "null" rather than throwing.
     */
    public static class Completions {
        final ArrayList<String> paths = new ArrayList<String>();
        @Subscribe public void onDone(ValueHolder v) { paths.add(String.valueOf(v.value)); }
    }

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Inflated with no parent; the cast holds only while the root of audio_view is an
        // AudioView.
        audioView = (AudioView) LayoutInflater.from(activity).inflate(R.layout.audio_view, null);
        activity.setContentView(audioView);
        // A zero-length idle runs the tasks already due without moving the looper clock.
        idle(0);
        File file = tmp.newFile("page1.mp3");
        track = file.getPath();
        AudioPlayer2Test.addTone(track);
        // Whatever the data source, the shadow player gets MediaInfo(1000, 0): a 1000 ms duration
        // and no preparation delay. The fixed 1000 ms is what waitFor has to outlast.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @After
    public void tearDown() {
        // Playback is stopped while the view is still attached; the shadow resets clear static
        // registries that would otherwise carry over into the next test.
        audioView.stopPlayback();
        controller.pause().stop().destroy();
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
        ViewerConfig.bookMode = bookMode;
        ResourceLoader.resourceDir = resourceDir;
    }

    /**
     * Moves the paused looper's clock forward by ms and runs every task due in that window; with 0
     * it only runs what is already due.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Polls for up to 20 s of real time. Each turn sleeps 20 ms, so work on real threads can
     * progress, and advances the looper clock 20 ms, so delayed main-thread tasks fire. A 1000 ms
     * track therefore needs at least 50 turns. A timeout returns quietly, and the caller's
     * assertions then fail.
     */
    void waitFor(Completions done, int count) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (done.paths.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
        }
    }

    @Test
    public void audioLinkPlaysToTheEndAndReplaysFromTheStart() throws Exception {
        Completions done = new Completions();
        // Registered before playback starts, so a completion cannot arrive unseen.
        EventBus.register(done);
        // the page's audio link, as read aloud and page links start it
        ViewerConfig.bookMode = ViewerConfig.STATE_DEFAULT;
        // The trailing separator matters because showVideo gets only the bare name "page1.mp3";
        // the assertion below checks that the path reported is track.
        ResourceLoader.resourceDir = tmp.getRoot().getPath() + File.separator;
        MediaLauncher.showVideo(activity, "page1.mp3", false);
        idle(200);
        waitFor(done, 1);
        // read aloud goes on to the next audio file or page on this event
        assertEquals(track, done.paths.get(0));

        // The click comes after the first completion, when playback is stopped, so it must restart
        // the track and bring a second completion.
        click(R.id.audio_play);                 // stopped: plays again from the start
        waitFor(done, 2);
        // Unregistered before the count check; an exact 2 confirms that one replay ran and nothing
        // more.
        EventBus.unregister(done);
        assertEquals(2, done.paths.size());
    }

    @Test
    public void segmentMarksSurviveViewRebuild() throws Exception {
        EventBus.post(new MediaItem(track, false));
        // Gives the posted item time to prepare and start before the first click.
        idle(200);
        // Because the track is playing, this first click on the play button pauses it, and the two
        // segment clicks then set A and then B.
        click(R.id.audio_play);                 // pause
        click(R.id.audio_segment);              // A
        click(R.id.audio_segment);              // B
        assertEquals(RepeatRange.RANGE_MARKED, audioView.controller.getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_start_marker).getVisibility());

        // the activity is rebuilt (rotation): state goes to the retained fragment and back
        SparseArray<Parcelable> saved = new SparseArray<Parcelable>();
        // saveHierarchyState stores each view's state under its id. The rebuilt view comes from
        // the same layout, so restoreHierarchyState finds the same ids.
        audioView.saveHierarchyState(saved);
        AudioView rebuilt = (AudioView) LayoutInflater.from(activity).inflate(R.layout.audio_view, null);
        activity.setContentView(rebuilt);
        rebuilt.restoreHierarchyState(saved);
        // Lets any work posted during the restore run before the state and the end marker are
        // checked.
        idle(100);
        assertEquals(RepeatRange.RANGE_MARKED, rebuilt.controller.getState());
        assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.audio_end_marker).getVisibility());
        // Swapped in so that tearDown stops playback on the view now shown.
        audioView = rebuilt;
    }
}
