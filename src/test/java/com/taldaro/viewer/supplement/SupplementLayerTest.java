package com.taldaro.viewer.supplement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.MediaLauncher;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.ButtonInfo;
import com.taldaro.viewer.model.EnabledHolder;
import com.taldaro.viewer.model.HintInfo;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.PositionAnim;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * V16 supplements in the page's SupplementLayer, opened by the app's events: the answer sheet of a
 * page, reference images, the slideshow dialog and the inline video.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementLayerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<Activity> controller;
    Activity activity;
    SupplementLayer layer;

    private void png(File dir, String name) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Before
    public void setUp() throws Exception {
        File book = tmp.getRoot();
        new File(book, "info").mkdirs();
        FileWriter writer = new FileWriter(new File(book, "info/content.xml"));
        writer.write("<spindlebook><pageinfo><page Index=\"3\"><answersheet>"
                + "<answerfile Path=\"a1.png\"/><answerfile Path=\"a2.png\"/>"
                + "</answersheet></page></pageinfo></spindlebook>");
        writer.close();
        png(new File(book, "answer"), "a1.png");
        png(new File(book, "answer"), "a2.png");
        png(new File(book, "resource"), "map.png");
        new File(book, "resource/clip.mp4").createNewFile();

        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ViewerConfig.bookMode = 1003;
        ViewerConfig.bookPath = book.getPath();
        ResourceLoader.initPaths();
        PageInfo.load(activity, "book");

        FrameLayout root = new FrameLayout(activity);
        layer = new SupplementLayer(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(-1, 0));
        activity.setContentView(root);
        EventBus.post(new ButtonInfo());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void answerSheetOfThePageShowsItsFilesAndCloses() throws Exception {
        EventBus.post(new PositionAnim(2, false));
        settle();

        View sheet = layer.findViewById(R.id.sheet_answer);
        assertNotNull(sheet);
        assertEquals(SupplementLayer.minSheetHeight, layer.getLayoutParams().height);
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.sheet_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((RadioGroup) sheet.findViewById(R.id.sheet_indicator)).getChildCount());
        ImageView page = (ImageView) pager.getChildAt(0).findViewById(R.id.page_image);
        assertNotNull(page.getDrawable());

        EventBus.post(new HintInfo());
        settle();
        assertNull(layer.findViewById(R.id.sheet_answer));
        assertEquals(0, layer.getLayoutParams().height);
    }

    @Test
    public void referenceImageAndSlideshow() throws Exception {
        EventBus.post(new NameList(new String[] {"map.png"}, false));
        settle();
        View sheet = layer.findViewById(R.id.sheet_image);
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.sheet_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.page_image)).getDrawable());

        SupplementDialog.show(activity, new String[] {"map.png", "map.png"});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void inlineVideoOpensFromTheLinkAndCloses() throws Exception {
        MediaLauncher.openFile(activity, "clip.mp4");
        settle();
        View player = layer.findViewById(R.id.sheet_video);
        assertTrue(player instanceof VideoPlayerView);

        EventBus.post(new EnabledHolder());
        settle();
        assertNull(layer.findViewById(R.id.sheet_video));
    }

    @Test
    public void openVideoComesBackAfterRotation() throws Exception {
        MediaLauncher.openFile(activity, "clip.mp4");
        settle();

        Parcel parcel = Parcel.obtain();
        layer.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable saved = SupplementState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        layer = new SupplementLayer(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(-1, 0));
        activity.setContentView(root);
        layer.onRestoreInstanceState(saved);
        settle();
        assertTrue(layer.findViewById(R.id.sheet_video) instanceof VideoPlayerView);
    }
}
