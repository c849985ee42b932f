/*
 * Robolectric tests that drive the library screen through real clicks and bus events, then check
 * what the list, the preferences, the toasts and the download service received. Each test seeds
 * the download and bookshelf tables through LibraryTestSupport, launches the activity and acts on
 * its views. setUp empties the tables before every test. tearDown destroys every launched
 * activity, so no bus subscriber from one test receives the next test's events. Several steps call
 * idle() after a click, because the results of the click are posted to the main looper and are
 * only visible once it has run.
 */
package com.taldaro.container;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldaro.api.ServerConfig;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.container.holder.PairHolder;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.DownloadService;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules and branches of the library screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    @Before
    public void setUp() {
        // Empties the download, bookshelf and purchase tables, which outlive each test because the
        // database stays open, and marks the guide as seen so no first-run guide covers the
        // screen.
        reset(false);
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every activity this test launched, so its bus subscriptions
        // end here.
        closeAll();
    }

    /** The first start sorts by name, as the drawer shows. */
    @Test
    public void defaultSortIsByNameInListAndDrawer() {
        // Beta is saved first, so a list in insertion order would start with Beta; Alpha at row 0
        // shows that the name sort is applied.
        saveBook("b1", "Beta", Status.DONE);
        saveBook("b2", "Alpha", Status.DONE);
        ContainerActivity activity = launch().get();
        assertEquals("Alpha", titleAt(listView(activity), 0));
        assertTrue(((ImageButton) activity.findViewById(R.id.nav_sort_name)).isSelected());
    }

    /**
     * Bus subscriber that keeps only the most recent shelf list posted; the test reads it after
     * unregistering, so the list must be posted during the click while the catcher is still
     * registered.
     */
    public static class ShelfCatcher {
        ItemListWithName last;

        @Subscribe
        public void onShelve(ItemListWithName shelve) {
            last = shelve;
        }
    }

    /** The popup's "all books" tab lists the books in the chosen sort order, not by view type. */
    @Test
    public void popupAllTabFollowsSortType() {
        // Alpha is saved before Beta, and saveBook's pause gives Beta the later stamp:
        // newest-first puts Beta on top, while name order would put Alpha on top, so the final
        // assertion tells the two orders apart.
        saveBook("b1", "Alpha", Status.DONE);
        saveBook("b2", "Beta", Status.DONE);
        ContainerActivity activity = launch().get();
        // Switches to date sort before the popup opens, so the popup must use the sort type that
        // is now active.
        activity.findViewById(R.id.nav_sort_date).performClick();
        ShelfCatcher catcher = new ShelfCatcher();
        EventBus.register(catcher);
        try {
            // Tapping the action-bar title opens the shelf popup; Robolectric records it as the
            // application's latest popup window.
            actionBarView(activity, R.id.ab_title).performClick();
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            ListView shelves = (ListView) popup.getContentView().findViewById(R.id.shelve_list);
            // the header holds the tabs
            shelves.getAdapter().getView(0, null, shelves).findViewById(R.id.tv_shelve_all).performClick();
        } finally {
            // Unregistering in finally keeps a failed click from leaving the catcher on the bus
            // for later tests.
            EventBus.unregister(catcher);
        }
        // If nothing was posted, last is null and this line fails with a NullPointerException
        // instead of an assertion message.
        assertEquals("Beta", catcher.last.items.get(0).title); // newest first
    }

    /** Books on an SD card that is not mounted are left off every shelf. */
    @Test
    public void booksOnUnmountedCardAreHidden() {
        saveBook("b1", "Alpha", Status.DONE);
        DownloadRecord onCard = new DownloadRecord();
        onCard.bookId = "b2";
        onCard.title = "On card";
        onCard.author = "Someone";
        onCard.xml = ServerConfig.rewrite("http://books.example/b2.zip");
        onCard.status = Status.DONE.getCode();
        // storage 1 sets this record apart from saveBook's records, which all use storage 0; the
        // test relies on no card being mounted under the test runner.
        onCard.storage = 1;
        DownloadDao.getInstance(context()).saveDownload(onCard);
        // Confirms that the row was stored, so the count of 1 below comes from the card filter and
        // not from a failed save.
        assertTrue(DownloadDao.getInstance(context()).hasDownload("b2"));
        ContainerActivity activity = launch().get();
        assertEquals(1, listView(activity).getAdapter().getCount());
    }

    /** Renaming the shelf being shown keeps it shown, under the new name. */
    @Test
    public void renamingShownShelfKeepsItsBooks() {
        saveBook("b1", "Alpha", Status.DONE);
        saveBook("b2", "Beta", Status.DONE);
        BookshelfDao.getInstance(context()).addToBookshelf("Homework", "b1");
        // The shelf being shown is kept in the "SETTING" preferences under shelve_name; presetting
        // it makes the launch open Homework, which holds b1 only.
        context().getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit()
                .putString("shelve_name", "Homework").commit();
        ContainerActivity activity = launch().get();
        assertEquals(1, listView(activity).getAdapter().getCount());

        // what the popup does on a rename: move the books, then tell everyone
        BookshelfDao.getInstance(activity).moveToBookshelf("Homework", "Reading");
        // Posts the old and new names as a PairHolder after the rows have moved, so the activity's
        // subscriber finds the books already under the new name; idle() then runs any work the
        // subscriber posted.
        EventBus.post(new PairHolder("Homework", "Reading"));
        idle();

        assertEquals("Reading", activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getString("shelve_name", null));
        assertEquals("Reading", ((android.widget.TextView) actionBarView(activity, R.id.ab_title)).getText().toString());
        // A count of 1 shows the list reloaded the renamed shelf: falling back to all books would
        // give 2, and reading the old name would give 0.
        assertEquals(1, listView(activity).getAdapter().getCount());
    }

    /** An access-code book past its expiry does not open offline; the user is told why. */
    @Test
    public void expiredAccessCodeBookDoesNotOpen() {
        DownloadRecord book = new DownloadRecord();
        book.bookId = "c1";
        book.title = "Code book";
        book.author = "Someone";
        book.xml = ServerConfig.rewrite("http://books.example/c1.zip");
        book.status = Status.DONE.getCode();
        book.fromCodeGenerator = true;
        book.expired = "2001-01-01";
        DownloadDao.getInstance(context()).saveDownload(book);
        // Puts the book's folder on disk, so missing files are not what stops the open.
        putOnDisk(book);
        // the clock check passed earlier: the server time it recorded is behind the device clock
        AppSettings.setValidTime(context(), System.currentTimeMillis() - 3600000L);
        shadowOf((android.net.ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ContainerActivity activity = launch().get();
        // Switches to list view, so row 0 of list_view is this book.
        activity.findViewById(R.id.nav_view_list).performClick();

        listView(activity).performItemClick(null, 0, 0);

        // No activity was started, so the reader did not open.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.access_code_book_expired), ShadowToast.getTextOfLatestToast());
    }

    /** The status button of a book not yet downloaded queues it, after the mobile-data prompt. */
    @Test
    public void statusButtonQueuesDownload() {
        saveBook("d1", "To download", Status.REQUEST);
        ContainerActivity activity = launch().get();
        // the download service's messenger, as bound by the application
        final ArrayList<Message> received = new ArrayList<>();
        // Stands in for the download service's messenger and keeps a copy of each message, because
        // a Message delivered by a Looper is recycled after handleMessage returns.
        Messenger serviceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        });
        // Any bind to DownloadService now returns this binder, so the app's messages go to the
        // handler above.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, DownloadService.class), serviceMessenger.getBinder());
        activity.findViewById(R.id.nav_view_list).performClick();
        ListView list = listView(activity);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_download).performClick();
        // Runs the work posted by the click, including the bind, so that the confirmation dialog
        // exists before it is looked up.
        idle();
        // the test device is on mobile data, so the download is confirmed first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delivers the start request that was queued once the prompt was accepted.
        idle();

        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Exactly one message arrived: a start request that carries the record for d1.
        assertEquals(1, received.size());
        assertEquals(DownloadService.CODE_START_REQUEST, received.get(0).what);
        assertEquals("d1", ((DownloadRecord) received.get(0).obj).bookId);
    }
}
