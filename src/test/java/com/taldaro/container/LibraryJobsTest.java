/*
 * Runs each library-screen job through a freshly launched ContainerActivity on a database reset by
 * LibraryTestSupport. The checks read views, adapters, started intents, toasts, and both the
 * SETTING and the default preferences. Books are added with saveBook, plus putOnDisk where a test
 * needs the book's folder.
 */
package com.taldaro.container;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.GuideDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.taldaro.container.LibraryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test per library-screen job, each started from the launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @Before
    public void setUp() {
        // Passes false; guideShowsOnFirstRunOnly calls reset(true) before it expects the guide.
        reset(false);
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** The launcher opens with its action bar and drawer and shows the books of the database. */
    @Test
    public void startShowsShelfOfBooks() {
        saveBook("b1", "Alpha", Status.DONE);
        saveBook("b2", "Beta", Status.REQUEST);
        ContainerActivity activity = launch().get();

        assertTrue(activity.getActionBar().getCustomView() instanceof ContainerActionBar);
        assertEquals("All Books", ((TextView) actionBarView(activity, R.id.ab_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.container_menu_drawer));
        // grid is the first-run view; both adapters hold the books
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid_view).getVisibility());
        // The pager holds a single page for the two books, while the list adapter has one row per
        // book, REQUEST as well as DONE.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertEquals(2, listView(activity).getAdapter().getCount());
    }

    /** The drawer switches between grid and list, and the choice is remembered. */
    @Test
    public void drawerSwitchesToListAndRemembersIt() {
        saveBook("b1", "Alpha", Status.DONE);
        ContainerActivity activity = launch().get();

        activity.findViewById(R.id.nav_view_list).performClick();

        assertEquals(View.VISIBLE, listView(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_view).getVisibility());
        // The list view is stored in SETTING as view_type 100.
        assertEquals(100, activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getInt("view_type", 0));
    }

    /** Sorting by name or by date from the drawer. */
    @Test
    public void drawerSortsByNameOrDate() {
        saveBook("b1", "Beta", Status.DONE);
        saveBook("b2", "Alpha", Status.DONE);
        ContainerActivity activity = launch().get();
        ListView list = listView(activity);

        activity.findViewById(R.id.nav_sort_date).performClick();
        // b2 was saved after b1, so Alpha comes first when sorted by date.
        assertEquals("Alpha", titleAt(list, 0)); // newest first
        activity.findViewById(R.id.nav_sort_name).performClick();
        assertEquals("Alpha", titleAt(list, 0));
        assertEquals("Beta", titleAt(list, 1));
        // Name sort is stored as sort_type 1, and date sort as 0 (checked below).
        assertEquals(1, activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getInt("sort_type", -1));

        // Saved after launch; it heads the list once the date sort is picked again, so that click
        // shows books saved after launch.
        saveBook("b3", "Gamma", Status.DONE);
        activity.findViewById(R.id.nav_sort_date).performClick();
        assertEquals("Gamma", titleAt(list, 0));
        assertEquals(0, activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getInt("sort_type", -1));
    }

    /**
     * Typing in the action bar's search field filters titles, also in the list after the
     * grid's last page; closing restores the shelf.
     */
    @Test
    public void searchFiltersTitles() {
        // i runs from 10 to 28: River 10 to River 19 (10 books) and Hill 20 to Hill 28 (9 books),
        // 19 in all.
        for (int i = 10; i < 29; i++) {
            saveBook("b" + i, (i < 20 ? "River " : "Hill ") + i, Status.DONE);
        }
        ContainerActivity activity = launch().get();
        ((ViewPager) activity.findViewById(R.id.grid_view)).setCurrentItem(2);
        activity.findViewById(R.id.nav_view_list).performClick();

        actionBarView(activity, R.id.ab_search).performClick();
        ((EditText) actionBarView(activity, R.id.ab_search_input)).setText("river");
        assertEquals(10, listView(activity).getAdapter().getCount());
        assertEquals("River 10", titleAt(listView(activity), 0));

        actionBarView(activity, R.id.ab_search_exit).performClick();
        assertEquals(19, listView(activity).getAdapter().getCount());
        assertEquals(View.GONE, actionBarView(activity, R.id.ab_search_wrapper).getVisibility());
    }

    /** Tapping a downloaded book opens the viewer with its id and folder. */
    @Test
    public void tapOpensBookInViewer() {
        DownloadRecord book = saveBook("b1", "Alpha", Status.DONE);
        String dir = putOnDisk(book).getPath();
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();

        ListView list = listView(activity);
        list.performItemClick(null, 0, 0);

        // getNextStartedActivity removes the intent it returns from the queue.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("b1", started.getStringExtra("bid"));
        // Compared through File.getPath so both sides are in the same form.
        assertEquals(dir, new java.io.File(started.getStringExtra("book_base_dir")).getPath());
    }

    /** A downloaded book whose thumbnail folder is empty still gets its row in the list. */
    @Test
    public void bookWithEmptyThumbnailFolderIsListed() {
        DownloadRecord book = saveBook("b1", "Alpha", Status.DONE);
        // An empty thumbnail folder; getView must still build a row for this book.
        new File(ViewerConfig.getBookPath(book), "thumbnail").mkdirs();
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();

        ListView list = listView(activity);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(row);
    }

    /** The drawer's page-curl row toggles the viewer's paging animation. */
    @Test
    public void drawerTogglesPageCurl() {
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_setting_pagecurl).performClick();
        // Each read uses the default opposite to the expected value, so a missing key fails the
        // assertion.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("paging_animation", false));
        activity.findViewById(R.id.nav_setting_pagecurl).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("paging_animation", true));
    }

    /** The guide shows on the first start only. */
    @Test
    public void guideShowsOnFirstRunOnly() {
        reset(true);
        launch();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog);
        guide.findViewById(R.id.guide_close).performClick();
        // idle runs the tasks queued by closing the guide before the recorded dialogs are cleared.
        idle();
        // Clears the recorded dialogs so the loop below sees only those of the second launch.
        ShadowDialog.reset();

        launch();
        // the start-up checks may show their progress dialogs; the guide is not among them
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof GuideDialog);
        }
    }

    /**
     * The status button of a downloaded zip unpacks it into the book's folder; while the zip
     * is missing the book stays to be unpacked.
     */
    @Test
    public void unpackButtonExtractsZip() throws Exception {
        DownloadRecord book = saveBook("z1", "Zipped", Status.UNPACK);
        // putOnDisk makes the folder but no z1.zip, so the first click runs with the zip missing.
        File dir = putOnDisk(book);
        // the device has free space for the unpacked book
        Environment.getExternalStorageDirectory().mkdirs();
        // The external storage folder reports 100000 blocks, with 50000 free and 50000 available,
        // through ShadowStatFs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ContainerActivity activity = launch().get();
        activity.findViewById(R.id.nav_view_list).performClick();

        ListView list = listView(activity);
        View row = list.getAdapter().getView(0, null, list);
        View button = row.findViewById(R.id.btn_download);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // With the zip missing, this not_enough_space toast is what the test waits for.
        String told = activity.getString(R.string.not_enough_space);
        DownloadDao dao = DownloadDao.getInstance(activity);
        // Up to 100 rounds of 20 ms plus an idle, about 2 s, until the toast is shown and the
        // state has left UNPACKING.
        for (int i = 0; i < 100 && (!told.equals(ShadowToast.getTextOfLatestToast())
                || dao.getDownloadState("z1") == Status.UNPACKING); i++) {
            Thread.sleep(20);
            idle();
        }
        // without its zip the user is told, and the book is not DONE but still to be unpacked
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        assertEquals(Status.UNPACK, dao.getDownloadState("z1"));

        File zip = new File(dir, "z1.zip");
        // A zip with one entry inside the info folder, enough for the second click to unpack.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("info/content.xml"));
        out.write("<book/>".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        // A fresh row is taken from the adapter to reach the button again.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_download).performClick();
        // Waits up to about 2 s of sleeps for DONE without running the looper, then idles once so
        // UI tasks queued by the unpack run before the checks.
        for (int i = 0; i < 100 && dao.getDownloadState("z1") != Status.DONE; i++) {
            Thread.sleep(20);
        }
        idle();
        assertEquals(Status.DONE, dao.getDownloadState("z1"));
        // the book's files are written under their packaged names
        assertEquals(1, new File(dir, "info").list().length);
        assertFalse(zip.exists());
    }
}
