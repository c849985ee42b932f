/*
 * Robolectric test of the grid on the Season shelf: checking a book there and choosing delete must
 * ask to delete the book itself. It seeds one book with a purchase row, presets the Season shelf
 * as the shelf shown, launches the activity, and checks through the pager adapter's action mode
 * that the confirmation appears and mentions the count.
 */
package com.taldaro.container.shelves;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.taldaro.container.ContainerActivity;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;

/**
 * Deleting from the grid on the Season shelf deletes the books (after a confirmation), as the list
 * does, instead of removing them from a shelf of that name.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonShelfDeleteTest {

    @Before
    public void setUp() {
        reset(false);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void gridDeleteOnSeasonShelfAsksToDeleteBooks() {
        saveBook("s1", "Season book", Status.DONE);
        // The purchase row puts s1 on the Season shelf, which the grid count of 1 below confirms.
        PurchaseDao.getInstance(context()).addPurchase("s", "s1");
        context().getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit()
                .putString("shelve_name", context().getString(R.string.shelve_list_season)).commit();
        ContainerActivity activity = launch().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.grid_view);
        // The pager's first page holds the Shelves grid.
        Shelves shelves = (Shelves) pager.getChildAt(0).findViewById(R.id.grid_shelve);
        assertEquals(1, shelves.getAdapter().getCount());
        shelves.setItemChecked(0, true);
        ContainerPagerAdapter adapter = (ContainerPagerAdapter) pager.getAdapter();
        // Checking a grid item starts an action mode, which the pager adapter holds.
        assertNotNull(adapter.actionMode);
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        idle();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        // The message includes the number of books to delete, here 1.
        assertTrue(shadowOfMessage(confirm).contains("1"));
    }

    private static String shadowOfMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
