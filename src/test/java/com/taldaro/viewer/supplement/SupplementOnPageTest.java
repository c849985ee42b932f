/*
 * Opens the book screen on a generated two-page book whose content.ipf gives page 1 an answer
 * sheet, a popup image link, a slideshow image link and a web link. Tiny PNGs are written under
 * the package file names. The test opens each supplement in turn from one activity. The answer
 * sheet toggles from the menu and sets the SupplementLayer's height, the popup image and the video
 * appear as sheets inside that layer, and the slideshow opens in a dialog of its own. Every action
 * is followed by a second of looper time so animations and task results are done before asserting.
 */
package com.taldaro.viewer.supplement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.layer.LinkLayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Supplements opened from the first page of the book screen: the page's answer sheet from the
 * book menu, a reference image and a slideshow from the page's image links, and the inline video
 * player from its web link, closed by its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementOnPageTest {
    private static final String BID = "SUPPBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        // Sheet pages load in AsyncTasks: run their work at once, their results on the idled looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** Runs the sheet's open and close animations. */
    private static void idle() {
        // Advances the clock a full second rather than only running due tasks, so delayed
        // animation steps also finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Writes a blank 8 by 8 ARGB PNG, creating its parent folders first.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Depth-first, checking the view itself before its children; returns null when nothing
     * matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same rule as the quiz test: the shown page is the pager child whose left edge
     * equals the current item times the width. Returns its link layer, or null.
     */
    public static LinkLayer shownLinks(BookActivity activity) {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (LinkLayer) page.findViewById(R.id.link_layer);
            }
        }
        return null;
    }

    /**
     * Reads the count from the adapter rather than from child views, since a ViewPager only
     * creates views for nearby pages.
     */
    private static int pages(View sheet) {
        return ((ViewPager) sheet.findViewById(R.id.sheet_pager)).getAdapter().getCount();
    }

    @Test
    public void answerSheetImagesSlideshowAndVideoFromThePage() throws Exception {
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 2);
        FileOutputStream out = new FileOutputStream(new File(dir, "info/content.ipf"));
        out.write(("<spindlebook><bid>" + BID + "</bid><title>Supplement book</title>"
                + "<totalPage>2</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\">"
                + "<answersheet><answerfile Path=\"a1.png\"/><answerfile Path=\"a2.png\"/></answersheet>"
                + "<image Icon=\"0\" Rect=\"0,0,60,60\" Appearance=\"popup\"><file Path=\"map.png\"/></image>"
                + "<image Icon=\"0\" Rect=\"60,0,60,60\" Appearance=\"slideshow\">"
                + "<file Path=\"map.png\"/><file Path=\"map.png\"/></image>"
                + "<web Icon=\"0\" Rect=\"120,0,60,60\">http://example.com/clip.mp4</web>"
                + "</page><page Index=\"2\"></page></pageinfo></spindlebook>").getBytes("UTF-8"));
        out.close();
        // Downloaded books keep their files under package names.
        png(new File(dir, "answer/a1.ipf"));
        png(new File(dir, "answer/a2.ipf"));
        png(new File(dir, "resource/map.ipf"));

        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        BookActivity activity = controller.get();
        // The layer is found by type, searching the whole window.
        SupplementLayer layer = (SupplementLayer) find(activity.getWindow().getDecorView(), SupplementLayer.class);

        // The answer sheet button shows the page's answer files and closes them again.
        View sheetButton = activity.findViewById(R.id.menu_answer_sheet);
        assertTrue(sheetButton.isEnabled());
        sheetButton.performClick();
        idle();
        View sheet = layer.findViewById(R.id.sheet_answer);
        assertNotNull(sheet);
        // One pager page per answerfile, and one indicator button per page.
        assertEquals(2, pages(sheet));
        assertEquals(2, ((RadioGroup) sheet.findViewById(R.id.sheet_indicator)).getChildCount());
        ViewPager sheetPager = (ViewPager) sheet.findViewById(R.id.sheet_pager);
        // A drawable on the first page means the image task ran and its result was delivered by
        // idle.
        assertNotNull(((ImageView) sheetPager.getChildAt(0).findViewById(R.id.page_image)).getDrawable());
        // An open sheet sets the layer's height to minSheetHeight; closing it sets the height back
        // to 0 below.
        assertEquals(SupplementLayer.minSheetHeight, layer.getLayoutParams().height);
        sheetButton.performClick();
        idle();
        assertNull(layer.findViewById(R.id.sheet_answer));
        assertEquals(0, layer.getLayoutParams().height);

        LinkLayer links = shownLinks(activity);
        // One link per image or web element, in XML order, which the child indexes below rely on.
        assertEquals(3, links.getChildCount());

        // A reference image opens in the sheet.
        links.getChildAt(0).performClick();
        idle();
        View images = layer.findViewById(R.id.sheet_image);
        assertEquals(1, pages(images));
        ViewPager imagePager = (ViewPager) images.findViewById(R.id.sheet_pager);
        assertNotNull(((ImageView) imagePager.getChildAt(0).findViewById(R.id.page_image)).getDrawable());

        // A slideshow opens in its own dialog.
        links.getChildAt(1).performClick();
        idle();
        Dialog slideshow = ShadowDialog.getLatestDialog();
        assertTrue(slideshow.isShowing());
        // Two file entries give two slideshow pages, even though both name the same image.
        assertEquals(2, ((ViewPager) find(slideshow.getWindow().getDecorView(), ViewPager.class))
                .getAdapter().getCount());
        slideshow.dismiss();

        // The web link plays its video in the inline player under the page.
        links.getChildAt(2).performClick();
        idle();
        View player = layer.findViewById(R.id.sheet_video);
        assertTrue(player instanceof VideoPlayerView);
        // The player's own close button removes it from the layer.
        player.findViewById(R.id.videoClose).performClick();
        idle();
        assertNull(layer.findViewById(R.id.sheet_video));
        BookActivityTest.close(controller);
    }
}
