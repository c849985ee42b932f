package com.taldaro.viewer.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.BookFixture;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.widget.WidgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Links (V17) and blind-mode masks (V19) on a page of a book opened from disk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLayersTest {

    public static class Events {
        final List<Object> posted = new ArrayList<Object>();

        @Subscribe public void on(PageNavigateEvent e) { posted.add(e); }
        @Subscribe public void on(FrameSequence e) { posted.add(e); }
        @Subscribe public void on(MediaItem e) { posted.add(e); }
    }

    private static final String PAGE = "<pagelink Icon=\"0\" Rect=\"0,0,40,40\" Index=\"3\"/>"
            + "<audio Icon=\"0\" Rect=\"40,0,40,40\" group=\"7\"><file Path=\"a1.mp3\"/></audio>"
            + "<widget Icon=\"0\" Rect=\"80,0,40,40\" dir=\"w1\"><file Path=\"w1.zip\"/></widget>"
            + "<web Icon=\"0\" Rect=\"120,0,40,40\">http://example.com/page</web>"
            + "<blur Rect=\"10,10,100,50\"/>";

    private Activity activity;
    private File book;
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        book = BookFixture.open(activity, BookFixture.content("", PAGE, "", ""), null, 3);
        BookFixture.write(new File(book, "resource/a1.mp3"), new byte[] {1});
        BookFixture.write(new File(book, "widget/w1/index.html"), "<p>w</p>".getBytes(StandardCharsets.UTF_8));
        ScreenScaler.scaleFactor = 2f;
        ViewerConfig.allowCopy = false;
        EventBus.register(events);
    }

    @After
    public void tearDown() {
        EventBus.unregister(events);
        ViewerConfig.allowCopy = false;
    }

    private LinkLayer linkLayer() {
        LinkLayer layer = new LinkLayer(activity, null);
        layer.setPage(1);
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 400, 300);
        return layer;
    }

    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @Test
    public void linkButtonsOpenTheirTargets() {
        LinkLayer layer = linkLayer();
        // type order: pagelink, audio, widget, web
        assertEquals(4, layer.getChildCount());
        assertEquals(20, layer.getChildAt(0).getWidth());

        layer.getChildAt(0).performClick();
        PageNavigateEvent go = (PageNavigateEvent) events.posted.get(0);
        assertEquals(2, go.page);
        assertEquals(0, go.fromPage);

        // grouped audio plays on release inside the button
        tap(layer.getChildAt(1));
        MediaItem audio = (MediaItem) events.posted.get(1);
        assertEquals(new File(book, "resource/a1.mp3").getPath(), audio.path);
        assertTrue(layer.getChildAt(1).getId() == 7);

        layer.getChildAt(2).performClick();
        Intent widget = shadowOf(activity).getNextStartedActivity();
        assertEquals(WidgetActivity.class.getName(), widget.getComponent().getClassName());
        assertEquals(new File(book, "widget/w1").getPath() + File.separator, widget.getStringExtra("path"));

        layer.getChildAt(3).performClick();
        FrameSequence web = (FrameSequence) events.posted.get(2);
        assertEquals("http://example.com/page", web.tag);
        assertEquals(104, web.code);
    }

    @Test
    public void blindModeMasksAreasAndDisablesLinks() {
        ViewerConfig.allowCopy = true;
        LinkLayer links = linkLayer();
        assertFalse(links.getChildAt(0).isClickable());
        links.getChildAt(0).performClick();
        assertTrue(events.posted.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        BlurLayer masks = new BlurLayer(activity, null);
        masks.setPage(1);
        assertEquals(1, masks.getChildCount());
        assertEquals(50, masks.getChildAt(0).getLayoutParams().width);
        assertEquals(25, masks.getChildAt(0).getLayoutParams().height);
        assertEquals(5f, masks.getChildAt(0).getX(), 0f);
        masks.setPage(2);
        assertEquals(0, masks.getChildCount());
    }
}
