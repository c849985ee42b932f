/*
 * Drives the real launcher against the stub server. Two books redeemed with access codes go on the
 * shelf, the list view is opened, and each book is tapped in turn. The stub's answer for each code
 * decides the outcome, which the test reads back from the started intent, the download database,
 * the book folder and the latest toast.
 */
package com.taldaro.container;

import android.content.Intent;
import android.widget.ListView;

import com.taldaro.api.LocalStub;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.viewer.BookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tapping an access-code book on the shelf re-checks its code with the server before it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeBookTest {

    @Before
    public void setUp() throws Exception {
        LocalStub.start();
        reset(false);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** A book redeemed with a code, as the store's download records it. */
    private static File codeBook(String bookId, String code, String expired) {
        // The record is saved as DONE first and then given its code and expiry; putOnDisk returns
        // the book's folder so a test can later check that it was deleted.
        DownloadRecord book = saveBook(bookId, "Book " + bookId, Status.DONE);
        DownloadDao.getInstance(context()).updateAccessCode(bookId, expired, code, true);
        return putOnDisk(book);
    }

    @Test
    public void validCodeOpensBookAndRevokedCodeDeletesIt() throws Exception {
        final File valid = codeBook("BK0001", "CLASS12345", "2098-01-01");
        // Both books carry the same local expiry, so only the server's answer to the code sets
        // them apart.
        final File revoked = codeBook("BK0002", "OLDCODE999", "2098-01-01");
        final ContainerActivity activity = launch().get();
        // the clock check has recorded the server's time
        awaitStartupChecks();
        // The list view is shown because positionOf and performItemClick work on the ListView.
        activity.findViewById(R.id.nav_view_list).performClick();
        final ListView list = listView(activity);

        list.performItemClick(null, positionOf(list, "BK0001"), 0);
        // The code check runs in the background, so this polls; peek leaves the intent queued for
        // the get below.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent started = shadowOf(activity.getApplication()).peekNextStartedActivity();
                return started != null && BookActivity.class.getName().equals(started.getComponent().getClassName());
            }
        }));
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("BK0001", started.getStringExtra("bid"));
        // Both sides go through File.getPath so the extra and the folder compare in the same form.
        assertEquals(valid.getPath(), new File(started.getStringExtra("book_base_dir")).getPath());
        // the server's expiry date is recorded on the book
        assertEquals("2099-12-31", DownloadDao.getInstance(activity).getDownloadByBid("BK0001").expired);

        // the server no longer lists BK0002 under its code (1100): the book is deleted
        list.performItemClick(null, positionOf(list, "BK0002"), 0);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !revoked.exists() && DownloadDao.getInstance(activity).getDownloadByBid("BK0002") == null;
            }
        }));
        // BK0001's intent was already taken by getNextStartedActivity, so null here means the
        // revoked book started nothing.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_message_1100), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks up the row by book id rather than by title, so the shelf's sort order does not matter;
     * a missing book fails the test.
     */
    private static int positionOf(ListView list, String bookId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (bookId.equals(((DownloadRecord) list.getAdapter().getItem(i)).bookId)) {
                return i;
            }
        }
        throw new AssertionError(bookId + " not on the shelf");
    }
}
