/*
 * Exercises the link and mask layers of the book screen, and LinkLayer on its own. Two tests open
 * BookActivity on a 5-page book whose content.ipf puts page links, a widget, a map and a blur on
 * page 1, then click the layer's children by index. Two others build a LinkLayer on a plain
 * Activity after BookFixture.open. Results are seen through an Events subscriber registered on the
 * app EventBus in setUp and unregistered in tearDown, through started activities and through the
 * pager position, so each test expects the bus list to start empty.
 */
package com.taldaro.viewer.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.BookFixture;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.widget.WidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Links and blind-mode masks on the first page of the book screen, and the grouped
 * audio rule of the link layer.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLayersTest {
    /**
     * Book id for the generated folder and its content.ipf.
     */
    private static final String BID = "LINKBOOK";

    /**
     * Records every navigation, frame sequence and media event in the order they arrive; tests
     * read posted by index, so the order of clicks decides which index holds which event.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<Object>();

        @Subscribe public void on(PageNavigateEvent e) { posted.add(e); }
        @Subscribe public void on(FrameSequence e) { posted.add(e); }
        @Subscribe public void on(MediaItem e) { posted.add(e); }
    }

    // type order on the layer: page links, widget, map
    private static final String PAGE = "<pagelink Icon=\"0\" Rect=\"0,0,60,60\" Index=\"3\"/>"
            + "<pagelink Icon=\"0\" Rect=\"60,0,60,60\" Index=\"5\"/>"
            + "<widget Icon=\"0\" Rect=\"120,0,60,60\" dir=\"w1\"><file Path=\"w1.zip\"/></widget>"
            + "<map Icon=\"0\" Rect=\"180,0,60,60\">http://maps.example/?q=harbour</map>"
            + "<blur Rect=\"10,10,100,50\"/>";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new subscriber per test instance, so no events carry over between tests.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        // The widget zip is unpacked by an AsyncTask: run its work at once, its result on the idled looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs the task body on the calling thread.
                command.run();
            }
        });
        // free space for unpacking
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        // Registered before any activity is built, so no event is missed.
        EventBus.register(events);
    }

    @After
    public void tearDown() {
        EventBus.unregister(events);
    }

    private static void idle() {
        // Runs every message that is due now on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a 5-page book with the links on page 1 and a widget zip, as the library screen does. */
    private ActivityController<BookActivity> open(boolean blind) throws Exception {
        // The content.ipf written below gives page 1 the PAGE items and leaves pages 2 to 5
        // without items.
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 5);
        StringBuilder xml = new StringBuilder("<spindlebook><bid>" + BID + "</bid><title>Link book</title>"
                + "<totalPage>5</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\">" + PAGE + "</page>");
        for (int i = 2; i <= 5; i++) {
            xml.append("<page Index=\"").append(i).append("\"></page>");
        }
        BookFixture.write(new File(dir, "info/content.ipf"),
                xml.append("</pageinfo></spindlebook>").toString().getBytes(StandardCharsets.UTF_8));
        // The zip sits under resource, named by the widget element's file Path.
        File zip = new File(dir, "resource/w1.zip");
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("index.html"));
        out.write("<p>w</p>".getBytes(StandardCharsets.UTF_8));
        // a nested file without an entry for its folder, as many zip tools write them
        out.putNextEntry(new ZipEntry("js/app.js"));
        out.write("var w;".getBytes(StandardCharsets.UTF_8));
        out.close();

        ViewerConfig.bookId = null;
        // max_page 3 is kept as 4: pages 0..3 are open
        Intent intent = BookActivityTest.bookIntent(BID, dir).putExtra("max_page", 3).putExtra("blind_mode", blind);
        // blind_mode decides whether masks show and links are disabled, which is the difference
        // between the two activity tests.
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static View shownPage(BookActivity activity) {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the child whose left edge equals current item times pager width.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void linkButtonsOpenTheirTargets() throws Exception {
        ActivityController<BookActivity> controller = open(false);
        BookActivity activity = controller.get();
        LinkLayer layer = (LinkLayer) shownPage(activity).findViewById(R.id.link_layer);
        // The blur is not a link, so only four children appear.
        assertEquals(4, layer.getChildCount());
        // Sizes are source units divided by the scale factor and truncated to int; for example, 60
        // at factor 2 gives 30.
        assertEquals((int) (60 / ScreenScaler.scaleFactor), layer.getChildAt(0).getLayoutParams().width);

        // the widget's zip is unpacked, then the widget screen opens on its folder
        layer.getChildAt(2).performClick();
        idle();
        // The unpack target is the shared widget folder plus the widget's dir attribute and a
        // separator, and it is also the path extra.
        String widgetDir = ResourceLoader.widgetDir + "w1" + File.separator;
        assertTrue(new File(widgetDir, "index.html").exists());
        // The nested file exists, so its folder was created during unpacking although the zip had
        // no entry for it.
        assertTrue(new File(widgetDir, "js/app.js").exists());
        Intent widget = shadowOf(activity).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), widget.getComponent().getClassName());
        assertEquals(widgetDir, widget.getStringExtra("path"));

        // the map opens in the player under the page
        layer.getChildAt(3).performClick();
        idle();
        // The map's event is at index 0 because the widget posted none; its tag carries the map
        // element's text.
        FrameSequence map = (FrameSequence) events.posted.get(0);
        assertEquals("http://maps.example/?q=harbour", map.tag);
        assertEquals(104, map.code);

        // page 5 is past the page limit: nothing happens
        layer.getChildAt(1).performClick();
        idle();
        // Still only the map event, so the link to page 5 posted nothing.
        assertEquals(1, events.posted.size());

        // Child 0 links to page Index 3, which becomes pager item 2 (zero-based) and page label 3,
        // moving from item 0.
        layer.getChildAt(0).performClick();
        idle();
        PageNavigateEvent go = (PageNavigateEvent) events.posted.get(1);
        assertEquals(2, go.page);
        assertEquals(0, go.fromPage);
        assertEquals(2, ((LockableViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("3", ((TextView) activity.findViewById(R.id.page_label)).getText().toString());
        BookActivityTest.close(controller);
    }

    @Test
    public void blindModeMasksAreasAndDisablesLinks() throws Exception {
        ActivityController<BookActivity> controller = open(true);
        BookActivity activity = controller.get();
        View page = shownPage(activity);

        BlurLayer masks = (BlurLayer) page.findViewById(R.id.blur_layer);
        assertEquals(1, masks.getChildCount());
        // Mask size and x are the blur Rect's source values divided by the scale factor: 100 by 50
        // at x 10.
        assertEquals((int) (100 / ScreenScaler.scaleFactor), masks.getChildAt(0).getLayoutParams().width);
        assertEquals((int) (50 / ScreenScaler.scaleFactor), masks.getChildAt(0).getLayoutParams().height);
        assertEquals(10 / ScreenScaler.scaleFactor, masks.getChildAt(0).getX(), 0.001f);

        LinkLayer links = (LinkLayer) page.findViewById(R.id.link_layer);
        assertEquals(4, links.getChildCount());
        // performClick is called anyway below, and the checks after it expect no event, no started
        // activity and no page change.
        assertFalse(links.getChildAt(0).isClickable());
        links.getChildAt(0).performClick();
        links.getChildAt(2).performClick();
        idle();
        assertTrue(events.posted.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ((LockableViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        BookActivityTest.close(controller);
    }

    /** Grouped audio links share their group number as id and play on release inside the button. */
    @Test
    public void groupedAudioPlaysOnReleaseInsideTheButton() throws Exception {
        // A plain host activity is enough, because the layer is built directly rather than through
        // BookActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File book = BookFixture.open(activity, BookFixture.content("",
                "<audio Icon=\"0\" Rect=\"0,0,40,40\" group=\"7\"><file Path=\"a1.mp3\"/></audio>"
                + "<audio Icon=\"0\" Rect=\"40,0,40,40\" group=\"7\"><file Path=\"a1.mp3\"/></audio>"), null, 1);
        // Writes the audio file into the book's resource folder; the posted path is compared
        // against it below.
        BookFixture.write(new File(book, "resource/a1.mp3"), new byte[] {1});
        // Factor 2 halves the 40-unit buttons to 20 px, so a touch at (2,2) falls inside the first
        // button and x 300 falls outside it.
        ScreenScaler.scaleFactor = 2f;
        ViewerConfig.allowCopy = false;
        LinkLayer layer = new LinkLayer(activity, null);
        // setPage builds the buttons from page 1's items, and measure and layout at 400 by 300
        // give them bounds for the release hit test.
        layer.setPage(1);
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 400, 300);
        View first = layer.getChildAt(0);
        // Both buttons carry their group number 7 as view id.
        assertEquals(7, first.getId());
        assertEquals(7, layer.getChildAt(1).getId());

        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertTrue("the whole group shows pressed", layer.getChildAt(1).isPressed());
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        assertFalse(layer.getChildAt(1).isPressed());
        // The release inside the button posted one MediaItem whose path is resolved under the
        // book's resource folder.
        MediaItem audio = (MediaItem) events.posted.get(0);
        assertEquals(new File(book, "resource/a1.mp3").getPath(), audio.path);

        // released outside the button: nothing plays
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_DOWN, 2, 2, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 300, 2, 0));
        assertEquals(1, events.posted.size());
    }

    /** A page link without a page number to go to does nothing when tapped. */
    @Test
    public void pageLinkWithoutAValidIndexDoesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first link has no Index and the second has an Index that is not a number.
        BookFixture.open(activity, BookFixture.content("",
                "<pagelink Icon=\"0\" Rect=\"0,0,40,40\"/>"
                + "<pagelink Icon=\"0\" Rect=\"40,0,40,40\" Index=\"two\"/>"), null, 1);
        ScreenScaler.scaleFactor = 1f;
        ViewerConfig.allowCopy = false;
        LinkLayer layer = new LinkLayer(activity, null);
        layer.setPage(1);

        // Neither click may post a navigation event.
        layer.getChildAt(0).performClick();
        layer.getChildAt(1).performClick();
        idle();
        assertTrue(events.posted.isEmpty());
    }
}
