/*
 * Checks that a preview opened with a max_page limit blocks jumps past it from the table of
 * contents, the search results and the page-number input. A ten-page book is given contents
 * entries for pages 2 and 8 and search hits on pages 2 and 9, then opened with max_page 3. A
 * Recorder on the event bus collects the page of every PageNavigateEvent, so a blocked jump shows
 * up as no new entry. The page-number input must also show the out-of-range toast and stay open.
 */
package com.taldaro.viewer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.PageNavigateEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A preview opened with max_page: the contents, the search results and the page number input
 * reach no page past the limit, as the pager, the page grid and the links already do.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLimitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects each PageNavigateEvent page posted while it is registered; the assertions read
     * pages as a record of the jumps that went through.
     */
    public static class Recorder {
        final List<Integer> pages = new ArrayList<Integer>();

        @Subscribe
        public void onJump(PageNavigateEvent event) {
            pages.add(event.page);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void contentsSearchAndPageNumberStopAtTheLimit() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), "LIMITBOOK", 10);
        StringBuilder xml = new StringBuilder("<spindlebook><bid>LIMITBOOK</bid><title>Preview</title>"
                + "<totalPage>10</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<toc><item><title>Two</title><page>2</page></item><item><title>Eight</title><page>8</page></item></toc>"
                + "<pageinfo>");
        // One empty page entry for each of the ten pages.
        for (int i = 1; i <= 10; i++) {
            xml.append("<page Index=\"").append(i).append("\"></page>");
        }
        write(new File(dir, "info/content.ipf"), xml.append("</pageinfo></spindlebook>").toString());
        // Search hits are on page 2 (inside the limit) and page 9 (past it).
        write(new File(dir, "info/search.ipf"), "<spindlebook><page><num>2</num>a whale</page>"
                + "<page><num>9</num>the whale again</page></spindlebook>");

        // ViewerConfig.bookId is static and outlives a test, so it is cleared before this activity
        // sets up.
        ViewerConfig.bookId = null;
        // max_page 3 is kept as 4: pages 0..3 are open
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class,
                BookActivityTest.bookIntent("LIMITBOOK", dir).putExtra("max_page", 3)).setup();
        idle();
        BookActivity activity = controller.get();
        assertEquals(4, ViewerConfig.getMaxPage());
        Recorder recorder = new Recorder();
        // Registered only after setup, so events from opening the book are not recorded.
        EventBus.register(recorder);

        activity.findViewById(R.id.menu_toc).performClick();
        idle();
        ListView toc = (ListView) activity.findViewById(R.id.tocList);
        // Position 1 is "Eight"; page 8 is past the limit, so no event may be posted.
        toc.performItemClick(toc, 1, 1);
        idle();
        assertTrue("page 8 is past the limit", recorder.pages.isEmpty());
        toc.performItemClick(toc, 0, 0);
        idle();
        // Position 0 is "Two"; the event carries 1, so event pages count from zero.
        assertEquals(1, (int) recorder.pages.get(0));

        activity.findViewById(R.id.menu_search).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.searchInput)).setText("whale");
        ListView results = (ListView) activity.findViewById(R.id.searchResults);
        // Both hits are still listed; only choosing the one past the limit is blocked.
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(results, 1, 1);
        idle();
        // Still just the entry from the contents: the page 9 hit posted nothing.
        assertEquals("page 9 is past the limit", 1, recorder.pages.size());

        activity.findViewById(R.id.page_input_button).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.pageJumpInput)).setText("5");
        activity.findViewById(R.id.pageJumpGo).performClick();
        idle();
        assertEquals(1, recorder.pages.size());
        assertEquals(activity.getString(R.string.pageOutOfRange), ShadowToast.getTextOfLatestToast());
        // The input stays visible after the refusal, so the reader can correct the number.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_input).getVisibility());

        // Unregistered so the recorder does not collect events after this test.
        EventBus.unregister(recorder);
        BookActivityTest.close(controller);
    }
}
