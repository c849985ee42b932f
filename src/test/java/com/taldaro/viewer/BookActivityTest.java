/*
 * Writes a small book folder to disk and opens BookActivity on it through an ActivityController.
 * makeBook, bookIntent and close are public statics that other viewer and sync tests reuse. The
 * first test checks the page count, that a page change reaches PageRenderer and the page label,
 * that closing stores the last page in LastPageStore, and that reopening resumes there. The second
 * checks that blind mode keeps a start position under its own key.
 */
package com.taldaro.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taldaro.database.LastPageStore;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.IdRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A small downloaded book opened with bid and book_base_dir shows its first page in the pager,
 * turns to the next page and opens again on the page last read.
 */
@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A downloaded book (mode 1001): package file names, page images after a 10-byte header. */
    public static File makeBook(File root, String bid, int pages) throws IOException {
        // The XML declares the bid, a 600x800 portrait page size and one empty page element per
        // page, numbered from 1.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<spindlebook>\n")
                .append("<bid>").append(bid).append("</bid>\n<title>Test book</title>\n<author>Tester</author>\n")
                .append("<totalPage>").append(pages).append("</totalPage>\n")
                .append("<width>600</width>\n<height>800</height>\n<orientation>portrait</orientation>\n")
                .append("<pageinfo>\n");
        for (int i = 1; i <= pages; i++) {
            xml.append("<page Index=\"").append(i).append("\"></page>\n");
        }
        xml.append("</pageinfo>\n</spindlebook>\n");
        write(new File(root, "info/content.ipf"), xml.toString().getBytes("UTF-8"));
        // A search file with a single entry, for page 1.
        write(new File(root, "info/search.ipf"), ("<spindlebook><page><num>1</num>first page</page></spindlebook>")
                .getBytes("UTF-8"));

        byte[] png = png();
        // A page image is the PNG preceded by 10 header bytes, so its length is png.length + 10;
        // thumbnails get the bare PNG.
        byte[] withHeader = new byte[png.length + 10];
        // The string's 10 ASCII bytes fill the header exactly.
        System.arraycopy("iportfolio".getBytes("US-ASCII"), 0, withHeader, 0, 10);
        System.arraycopy(png, 0, withHeader, 10, png.length);
        for (int i = 1; i <= pages; i++) {
            // Names are zero-padded: page 1 is img/p001.ipf and thumbnail/t_0001.ipf.
            write(new File(root, String.format("img/p%03d.ipf", i)), withHeader);
            write(new File(root, String.format("thumbnail/t_%04d.ipf", i)), png);
        }
        return root;
    }

    private static byte[] png() {
        // 60x80 has the same 3:4 ratio as the declared 600x800 page.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        // Creates missing folders, so callers can name nested paths such as info/content.ipf.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    public static Intent bookIntent(String bid, File dir) {
        return new Intent(RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("bid", bid)
                .putExtra("book_base_dir", dir.getPath());
    }

    /** Closes the screen as the user does (finishing), so the next start is a fresh one. */
    public static void close(ActivityController<?> controller) {
        // finish comes before the lifecycle calls, so the activity is finishing while pause, stop
        // and destroy run.
        controller.get().finish();
        controller.pause().stop().destroy();
        // Runs the work posted during shutdown, so saved state is stored before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pager keeps neighbouring pages as children; this returns the first child whose page
     * image has a drawable, or null if none has loaded.
     */
    private static View currentPageView(LockableViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ImageView image = (ImageView) child.findViewById(IdRes.page_image);
            if (image != null && image.getDrawable() != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void opensFirstPageTurnsAndRemembersLastPage() throws Exception {
        File dir = makeBook(tmp.newFolder("book"), "V1BOOK", 3);

        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, bookIntent("V1BOOK", dir)).setup();
        idle();
        BookActivity activity = controller.get();

        // The static page total is read from the XML's totalPage value of 3.
        assertEquals(3, ViewerConfig.totalPage);
        LockableViewPager pager = (LockableViewPager) activity.findViewById(IdRes.view_pager);
        assertNotNull("the pager is shown", pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull("the first page shows its image", currentPageView(pager));

        // false turns off the smooth scroll; item 1 is the second page, so the label must read
        // "2".
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(1, PageRenderer.getInstance(activity).getCurrentPage());
        // the page change reaches the top menu's page label
        assertEquals("2", ((TextView) activity.findViewById(ViewerIds.page_label)).getText().toString());

        close(controller);
        idle();
        // The page is stored zero-based: item 1, which is the second page.
        assertEquals(1, LastPageStore.getInstance(activity).getPage("V1BOOK"));

        ActivityController<BookActivity> again =
                Robolectric.buildActivity(BookActivity.class, bookIntent("V1BOOK", dir)).setup();
        idle();
        LockableViewPager pager2 = (LockableViewPager) again.get().findViewById(IdRes.view_pager);
        // The reopened pager starts at the stored item 1 rather than 0.
        assertEquals(1, pager2.getCurrentItem());
        close(again);
    }

    @Test
    public void blindModeKeepsItsOwnStartPage() throws Exception {
        File dir = makeBook(tmp.newFolder("blind"), "V1BLIND", 4);

        // Blind mode is given its own start page of 2 through the intent extras.
        Intent intent = bookIntent("V1BLIND", dir).putExtra("blind_mode", true).putExtra("start_page", 2);
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class, intent).setup();
        idle();
        LockableViewPager pager = (LockableViewPager) controller.get().findViewById(IdRes.view_pager);
        assertEquals(2, pager.getCurrentItem());
        close(controller);

        LastPageStore store = LastPageStore.getInstance(RuntimeEnvironment.getApplication());
        // Blind mode stores under the bid plus "BLIND", so "V1BLIND" becomes "V1BLINDBLIND".
        assertEquals(2, store.getPage("V1BLINDBLIND"));

        // the same book without blind mode has its own position
        controller = Robolectric.buildActivity(BookActivity.class, bookIntent("V1BLIND", dir)).setup();
        idle();
        pager = (LockableViewPager) controller.get().findViewById(IdRes.view_pager);
        // Without blind mode no position was stored for this book, so it opens at item 0.
        assertEquals(0, pager.getCurrentItem());
        close(controller);
    }
}
