/*
 * Checks that an inline video open in a SupplementLayer is rebuilt from saved instance state in a
 * new activity. setUp writes a minimal book with an empty page 3 and an empty resource/clip.mp4
 * and points ViewerConfig and ResourceLoader at it. It then loads PageInfo and posts
 * LayoutInitializedEvent once the layer is attached. The test opens the clip and round-trips the
 * layer's state through a Parcel. It then attaches a new layer to a new activity and only after
 * that restores the state.
 */
package com.taldaro.viewer.supplement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.FrameLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.MediaLauncher;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.LayoutInitializedEvent;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The inline video of the page's SupplementLayer comes back after the screen is rebuilt (rotation).
 * The sheets, slideshow and video opened from a page run through the book screen in
 * SupplementOnPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementLayerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<Activity> controller;
    Activity activity;
    SupplementLayer layer;

    @Before
    public void setUp() throws Exception {
        File book = tmp.getRoot();
        new File(book, "info").mkdirs();
        FileWriter writer = new FileWriter(new File(book, "info/content.xml"));
        writer.write("<spindlebook><pageinfo><page Index=\"3\"></page></pageinfo></spindlebook>");
        writer.close();
        new File(book, "resource").mkdirs();
        // An empty file is enough for the player view to be created.
        new File(book, "resource/clip.mp4").createNewFile();

        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ViewerConfig.bookMode = 1003;
        ViewerConfig.bookPath = book.getPath();
        ResourceLoader.initPaths();
        PageInfo.load(activity, "book");

        FrameLayout root = new FrameLayout(activity);
        layer = new SupplementLayer(activity, null);
        // The layer starts with zero height, the height it returns to once no sheet is open.
        root.addView(layer, new FrameLayout.LayoutParams(-1, 0));
        activity.setContentView(root);
        // Posted only after the layer is part of the activity's content.
        EventBus.post(new LayoutInitializedEvent());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Twenty rounds, each advancing the main looper 100 ms and then sleeping 20 ms of real time.
     * That lets both delayed looper tasks and work on other threads run, two seconds of looper
     * time in all.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void openVideoComesBackAfterRotation() throws Exception {
        MediaLauncher.openFile(activity, "clip.mp4");
        settle();

        Parcel parcel = Parcel.obtain();
        // Writing to and reading back from a Parcel gives the restored layer an unmarshalled copy
        // rather than the same object, as after a real rotation.
        layer.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // CREATOR reads from the start of the parcel, hence the reset of the data position above.
        Parcelable saved = SupplementState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Destroying the first activity and building a new one with a new layer repeats what a
        // rotation does to the screen.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        layer = new SupplementLayer(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(-1, 0));
        activity.setContentView(root);
        // State is restored only after the new layer is attached, as on a real rebuild.
        layer.onRestoreInstanceState(saved);
        settle();
        assertTrue(layer.findViewById(R.id.sheet_video) instanceof VideoPlayerView);
    }
}
