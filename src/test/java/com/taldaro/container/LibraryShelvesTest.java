/*
 * Robolectric tests for selecting books in the list's action mode and for the shelf popup opened
 * from the action-bar title: creating, renaming and deleting shelves, filing books and opening a
 * shelf. Each test seeds rows and preferences through LibraryTestSupport, launches the activity
 * and acts on the popup's real views, reading the popup's shelveNames and adapter fields and the
 * fragment's actionMode field. Shelf names are kept in the default preferences under "ShelveList",
 * and the shelf being shown is kept in the "SETTING" preferences under "shelve_name". setUp
 * empties the tables and tearDown destroys the launched activities.
 */
package com.taldaro.container;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;

/**
 * Selecting books (action mode) and shelves (popup from the action bar).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryShelvesTest {

    @Before
    public void setUp() {
        reset(false);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Returns the main fragment held in container_content; its actionMode field is set once a list
     * item is checked.
     */
    static ContainerMainFragment fragment(ContainerActivity activity) {
        return (ContainerMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    /**
     * Polls up to 200 times at 10 ms, about two seconds, until the download table holds count
     * rows, and runs the main looper after each pause so UI updates posted by the delete also run.
     * It returns on timeout as well, so the caller's assertions report the failure; the last
     * idle() lets the list refresh after the final row is gone.
     */
    static void waitForRows(Context context, int count) throws InterruptedException {
        for (int i = 0; i < 200 && DownloadDao.getInstance(context).getAllDownloadList().size() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    /** Books picked in the list's selection mode are deleted with their files. */
    @Test
    public void selectedBooksAreDeleted() throws Exception {
        DownloadRecord first = saveBook("b1", "Alpha", Status.DONE);
        saveBook("b2", "Beta", Status.DONE);
        // Only b1 gets a folder, which the test later expects to be gone.
        File dir = putOnDisk(first);
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();
        ListView list = listView(activity);

        // Checking an item starts selection mode, which is why actionMode is expected to be
        // non-null.
        list.setItemChecked(0, true);
        ContainerMainFragment fragment = fragment(activity);
        assertNotNull(fragment.actionMode);
        // The delete action only asks for confirmation; nothing is removed until the dialog's
        // positive button is pressed.
        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row count is polled instead of read once, because the deletion is not finished when
        // the click returns.
        waitForRows(activity, 1);

        assertFalse(DownloadDao.getInstance(activity).hasDownload("b1"));
        assertFalse(dir.exists());
        // The adapter now shows the single remaining row, Beta.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Beta", ((DownloadRecord) list.getAdapter().getItem(0)).title);
    }

    /** The shelf popup opens from the title, adds a shelf, files books and opens the shelf. */
    @Test
    public void shelfIsCreatedFilledAndOpened() {
        saveBook("b1", "Alpha", Status.DONE);
        saveBook("b2", "Beta", Status.DONE);
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();

        // create a shelf from the popup's footer
        actionBarView(activity, R.id.ab_title).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The popup is the app's ShelveListPopup, so its fields can be read directly.
        assertTrue(popup instanceof ShelveListPopup);
        View content = popup.getContentView();
        // Tapping the footer title opens the name input; IME_ACTION_DONE commits the typed name as
        // a new shelf.
        content.findViewById(R.id.shelve_add_title).performClick();
        EditText input = (EditText) content.findViewById(R.id.shelve_add_input);
        input.setText("Homework");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(1, ((ShelveListPopup) popup).shelveNames.size());

        // file the first book through the list's selection mode
        listView(activity).setItemChecked(0, true);
        // The move action opens a new popup that lists the shelves; row 0 is Homework, the only
        // shelf.
        fragment(activity).actionMode.getMenu().performIdentifierAction(R.id.action_move, 0);
        ShelveListPopup movePopup = (ShelveListPopup) org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View shelfRow = movePopup.adapter.getView(0, null, (ListView) movePopup.getContentView().findViewById(R.id.shelve_list));
        // Tapping the shelf name files the checked book and also switches the screen to that
        // shelf, as the assertions below show.
        shelfRow.findViewById(R.id.shelve_name).performClick();
        idle();
        assertTrue(BookshelfDao.getInstance(activity).isOnBookshelf("Homework", "b1"));

        // the shelf is now shown, with its one book and its name as title
        assertEquals("Homework", ((TextView) actionBarView(activity, R.id.ab_title)).getText().toString());
        assertEquals(1, listView(activity).getAdapter().getCount());
        // The switch is persisted, so the next launch opens the same shelf.
        assertEquals("Homework", activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getString("shelve_name", null));
    }

    /** Renaming a shelf to an empty name keeps the shelf and its books. */
    @Test
    public void emptyRenameKeepsShelf() {
        saveBook("b1", "Alpha", Status.DONE);
        // One name under "ShelveList" gives the popup exactly one shelf, Homework, which b1 is
        // filed on.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("ShelveList", "Homework").commit();
        BookshelfDao.getInstance(context()).addToBookshelf("Homework", "b1");
        ContainerActivity activity = launch().get();

        actionBarView(activity, R.id.ab_title).performClick();
        ShelveListPopup popup = (ShelveListPopup) org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView shelves = (ListView) popup.getContentView().findViewById(R.id.shelve_list);
        // The first tap on the edit toggle puts rows in edit mode, and the second tap after the
        // text change commits the edits.
        popup.getContentView().findViewById(R.id.shelve_list_edit).performClick();
        popup.adapter.getView(0, null, shelves).findViewById(R.id.shelve_name).performClick();
        // getView is called again after the tap to reach the row's edit field as it is now built.
        EditText name = (EditText) popup.adapter.getView(0, null, shelves).findViewById(R.id.shelve_edit);
        name.setText("");
        popup.getContentView().findViewById(R.id.shelve_list_edit).performClick();
        idle();

        // The empty name was not applied: the single shelf keeps its name and b1 stays on it.
        assertEquals(1, popup.shelveNames.size());
        assertEquals("Homework", popup.shelveNames.get(0));
        assertTrue(BookshelfDao.getInstance(activity).isOnBookshelf("Homework", "b1"));
    }

    /** Deleting the empty shelf being shown brings back all books, under the default title. */
    @Test
    public void deletingShownShelfShowsAllBooks() {
        saveBook("b1", "Alpha", Status.DONE);
        // The "Empty" shelf holds no books and is preset as the shown shelf, so the list starts
        // with 0 rows.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("ShelveList", "Empty").commit();
        context().getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putString("shelve_name", "Empty").commit();
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();
        assertEquals(0, listView(activity).getAdapter().getCount());

        actionBarView(activity, R.id.ab_title).performClick();
        ShelveListPopup popup = (ShelveListPopup) org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shelve_list_edit).performClick();
        View shelfRow = popup.adapter.getView(0, null, (ListView) popup.getContentView().findViewById(R.id.shelve_list));
        // The delete icon is reached in edit mode, after the edit toggle has been tapped.
        shelfRow.findViewById(R.id.shelve_delete_icon).performClick();
        idle();

        // After the delete, the title falls back to "All Books" and the list shows the one stored
        // book again.
        assertEquals("All Books", ((TextView) actionBarView(activity, R.id.ab_title)).getText().toString());
        assertEquals(1, listView(activity).getAdapter().getCount());
    }
}
