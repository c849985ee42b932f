/*
 * Fakes the search keyboard by raising the static ScreenScaler.viewHeight above DisplayUtils'
 * visible height, then fires a global layout on the search view so its listener sees the
 * difference. BookContainer's current mode shows whether the book is slid up and by how much.
 * Recorder, registered on the event bus, logs the open and close events in order. Because
 * viewHeight is static and shared, its old value is saved and put back at the end.
 */
package com.taldaro.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.model.KeyboardOpenedEvent;
import com.taldaro.viewer.model.KeyboardClosedEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The soft keyboard of the search panel: the book slides up above it while searching and comes
 * back when it closes; keyboard open and close are announced to the screen and the menus.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyboardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public static class Recorder {
        final List<String> events = new ArrayList<String>();

        @Subscribe
        public void onOpen(KeyboardOpenedEvent event) {
            events.add("open");
        }

        @Subscribe
        public void onClose(KeyboardClosedEvent event) {
            events.add("close");
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchKeyboardSlidesTheBook() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "KEYBOOK", 4);
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent("KEYBOOK", dir)).setup();
        idle();
        BookActivity activity = controller.get();
        BookContainer container = (BookContainer) activity.findViewById(ViewerIds.BOOK_CONTAINER);
        activity.findViewById(R.id.menu_search).performClick();
        idle();
        View search = activity.findViewById(R.id.search_view);
        Recorder recorder = new Recorder();
        // Registered after the search panel opens, so only the faked keyboard changes below are
        // recorded.
        EventBus.register(recorder);

        // The keyboard height is read as viewHeight minus the visible height: 400 here, which
        // becomes the slide distance.
        int visible = DisplayUtils.getVisibleHeight(activity);
        int screen = ScreenScaler.viewHeight;
        // the keyboard covers 400 px
        ScreenScaler.viewHeight = visible + 400;
        // Global layout listeners run at once on this call, so no idling is needed before the
        // checks.
        search.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(container.currentMode.isDragging());
        assertEquals(400, container.currentMode.getSlideDistance());

        // A difference of zero counts as the keyboard being closed.
        ScreenScaler.viewHeight = visible;
        search.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(container.currentMode.isDragging());
        // Exactly one open and then one close must have been announced.
        assertEquals("[open, close]", recorder.events.toString());

        // Puts the shared static height back so later code sees the real screen.
        ScreenScaler.viewHeight = screen;
        EventBus.unregister(recorder);
        BookActivityTest.close(controller);
    }
}
