/*
 * Exercises BookActivity's menus end to end under Robolectric. setUp builds a 10-page book with
 * BookActivityTest.makeBook and writes info/content.ipf with two contents entries, at pages 1 and
 * 6. It also writes info/search.ipf with text for pages 1 and 3, then starts the activity with
 * bookIntent. After the start, a Recorder on EventBus captures every PageNavigateEvent. Tests
 * click views, run the main looper, and check both the recorded events and the visible labels.
 * Events carry zero-based pages and labels show one-based numbers, so typing "5" gives page 4.
 */
package com.taldaro.viewer.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.taldaro.database.BookmarkDao;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.view.ReadAloudPanel;

import org.junit.After;
import org.junit.Before;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The book screen's menus in a running BookActivity: page jumps by number, contents and history,
 * search, bookmarks and read aloud.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMenuTest {
    /**
     * Must match across the content.ipf bid, makeBook, bookIntent and the bookmark DAO lookups, or
     * the bookmark checks look at another book.
     */
    private static final String BID = "MENUBOOK";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<BookActivity> controller;
    private BookActivity activity;
    private final Recorder recorder = new Recorder();

    /**
     * last() throws IndexOutOfBoundsException when nothing has been recorded, so a test that
     * expects no jump checks jumps.isEmpty() instead.
     */
    public static class Recorder {
        final List<PageNavigateEvent> jumps = new ArrayList<PageNavigateEvent>();

        @Subscribe
        public void onJump(PageNavigateEvent event) {
            jumps.add(event);
        }

        PageNavigateEvent last() {
            return jumps.get(jumps.size() - 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The info folder must already exist (makeBook is relied on for that), or the
        // FileOutputStream in write throws FileNotFoundException.
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 10);
        // Contents pages are one-based: "Whales" at page 6 is expected to arrive as event page 5
        // in the contents test.
        StringBuilder xml = new StringBuilder("<spindlebook><bid>" + BID + "</bid><title>Menu book</title>"
                + "<totalPage>10</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<toc><item><title>Start</title><page>1</page></item><item><title>Whales</title><page>6</page></item></toc>"
                + "<pageinfo>");
        // One empty page entry per index from 1 to 10, matching totalPage.
        for (int i = 1; i <= 10; i++) {
            xml.append("<page Index=\"").append(i).append("\"></page>");
        }
        write(new File(dir, "info/content.ipf"), xml.append("</pageinfo></spindlebook>").toString());
        // "whale" occurs only in the page 3 text. Typing "WHALE" in the search test yields exactly
        // one result, so the match ignores case. That page arrives as event page 2.
        write(new File(dir, "info/search.ipf"), "<spindlebook><page><num>1</num>Call me Ishmael.</page>"
                + "<page><num>3</num>The white whale rose from the sea.</page></spindlebook>");

        // A static that another test may have set; cleared before this launch.
        ViewerConfig.bookId = null;
        controller = Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        activity = controller.get();
        // Registered only after the activity has started and the looper has idled, so any
        // navigation from opening the book stays out of jumps.
        EventBus.register(recorder);
    }

    @After
    public void tearDown() {
        // Unregistered before the activity is destroyed, so events posted during teardown are not
        // recorded.
        EventBus.unregister(recorder);
        controller.pause().stop().destroy();
        idle();
    }

    /**
     * Replaces any earlier content of the file with the UTF-8 bytes of text.
     */
    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Runs every task due now without moving the looper clock; the read-aloud test uses idleFor
     * when the clock must advance.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Takes the one-based number a reader would type; the page input panel must be visible before
     * the text is entered, which the assertion checks.
     */
    private void jumpByNumber(String page) {
        view(R.id.page_input_button).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.page_input).getVisibility());
        ((EditText) view(R.id.pageJumpInput)).setText(page);
        view(R.id.pageJumpGo).performClick();
        idle();
    }

    @Test
    public void pageNumberJumpAndBackToThePreviousPage() {
        TextView pageLabel = (TextView) view(R.id.page_label);
        assertEquals("1", pageLabel.getText().toString());
        assertEquals("10", ((TextView) view(R.id.total_pages_text)).getText().toString());

        jumpByNumber("5");

        // Typed "5" becomes zero-based page 4, and fromPage 0 is the first page that was left.
        assertEquals(4, recorder.last().page);
        assertEquals(0, recorder.last().fromPage);
        assertEquals(View.GONE, view(R.id.page_input).getVisibility());
        assertEquals("5", pageLabel.getText().toString());
        // the page left is offered to go back to
        assertEquals(View.VISIBLE, view(R.id.previous_page_container).getVisibility());
        // The previous-page text is one-based, showing page index 0 as "p.1".
        assertEquals("p.1", ((TextView) view(R.id.previous_page_text)).getText().toString());

        // Tapping the previous-page link returns to index 0.
        view(R.id.previous_page_container).performClick();
        idle();

        assertEquals(0, recorder.last().page);
        assertEquals("1", pageLabel.getText().toString());
        // going back does not push the page again: the history is empty
        assertEquals(View.GONE, view(R.id.previous_page_container).getVisibility());
    }

    @Test
    public void pageNumberPastTheEndIsRefused() {
        // 99 is past the 10 pages, so no PageNavigateEvent is posted, a pageOutOfRange toast
        // appears, and the input panel stays open.
        jumpByNumber("99");

        assertTrue(recorder.jumps.isEmpty());
        assertEquals(activity.getString(R.string.pageOutOfRange), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.page_input).getVisibility());
    }

    @Test
    public void tableOfContentsJumpsToAChapter() {
        view(R.id.menu_toc).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.toc_view).getVisibility());

        ListView list = (ListView) view(R.id.tocList);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 and id 1 select the second contents entry, "Whales" at page 6: event page 5
        // and label "6".
        list.performItemClick(list, 1, 1);
        idle();

        assertEquals(5, recorder.last().page);
        assertEquals("6", ((TextView) view(R.id.page_label)).getText().toString());
    }

    @Test
    public void searchFindsPageTextAndJumps() {
        view(R.id.menu_search).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.search_view).getVisibility());

        ((EditText) view(R.id.searchInput)).setText("WHALE");
        // The count is read right after setText with no idle, so the results must already be
        // filled in on the main thread by the text change alone.
        ListView results = (ListView) view(R.id.searchResults);
        assertEquals(1, results.getAdapter().getCount());

        // The only result is the page 3 text, so position 0 jumps to zero-based page 2.
        results.performItemClick(results, 0, 0);
        idle();

        assertEquals(2, recorder.last().page);
        // picking a result closes the panel and releases its menu button
        assertFalse(((RadioButton) view(R.id.menu_search)).isChecked());
        // Closing the search panel must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bookmarkCheckBoxFollowsTheShownPage() {
        CheckBox bookmark = (CheckBox) view(R.id.single_bookmark_check);
        BookmarkDao dao = BookmarkDao.getInstance(activity);

        // The activity opens on index 0, so the first click bookmarks that page in the DAO.
        bookmark.performClick();
        assertTrue(dao.existsPage(BID, 0));

        // Page index 3 is added behind the UI's back. It is label "4", so the box must be checked
        // after jumping to "4" and clear after "3", which is index 2. The box therefore follows
        // the shown page on every navigation, not only on clicks.
        dao.addBookmark(BID, 3);
        jumpByNumber("4");
        assertTrue("page 4 is bookmarked", bookmark.isChecked());
        jumpByNumber("3");
        assertFalse(bookmark.isChecked());

        jumpByNumber("1");
        // Index 0 is still bookmarked from the first click; clicking again removes it from the
        // DAO.
        assertTrue(bookmark.isChecked());
        bookmark.performClick();
        assertFalse(dao.existsPage(BID, 0));
    }

    @Test
    public void readAloudAutoTurnsASilentPageWithoutHistory() {
        view(R.id.menu_read_aloud).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.read_aloud_panel).getVisibility());

        view(R.id.readToMeAuto).performClick();
        idle();
        // The auto-turn choice is kept in the default shared preferences under
        // AUTO_PAGE_TURN_PREF.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(ReadAloudPanel.AUTO_PAGE_TURN_PREF, false));

        // Moves the looper clock 3.5 s ahead; the silent first page must be turned within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);

        // the page has no audio, so it is turned after the delay
        assertEquals(1, recorder.last().page);
        // An automatic turn carries fromPage -1, where a number jump carried 0. It adds no history
        // entry, so the previous-page link stays hidden.
        assertEquals(-1, recorder.last().fromPage);
        assertEquals(View.GONE, view(R.id.previous_page_container).getVisibility());

        // Switches auto-turn off before teardown.
        view(R.id.readToMeOff).performClick();
        idle();
    }
}
