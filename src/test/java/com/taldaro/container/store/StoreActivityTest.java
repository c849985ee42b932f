/*
 * Drives the store screen end to end under Robolectric against the local server from LocalStub.
 * The launcher's store button starts StoreActivity for a result, redeem fills and submits the
 * access-code dialog, and each test polls for the outcome with LocalStub.waitFor. openStore
 * launches the launcher lazily and rebuilds the store controller on every call, so tearDown
 * destroys only the latest controller before closing the library and terminating the application.
 * The first test hands the picked title's result back to the launcher and waits until the download
 * is recorded as DONE. redeem and awaitTitles are public static so the catalogue tests can reuse
 * them.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.database.DownloadDao;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher's store button, redeem an access code, pick a title; back on the shelf it downloads. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /**
     * Base URL of the local server; expected download URLs are built from it, so they match
     * whatever address the server was given.
     */
    private String base;
    private ContainerActivity launcher;
    /**
     * Kept so the store's result can be delivered back to the launcher with the same request
     * intent through receiveResult.
     */
    private ShadowActivity.IntentForResult storeRequest;
    /**
     * Holds only the most recent store; a test that opens the store twice must destroy the first
     * controller itself, as the reopen test does, because tearDown sees only this one.
     */
    private ActivityController<StoreActivity> store;

    @Before
    public void setUp() throws Exception {
        // LocalStub.start returns the server whose base URL the returned download URLs are checked
        // against.
        base = LocalStub.start().getBaseUrl();
        LibraryTestSupport.reset(false);
        // the device has free space for a book
        Environment.getExternalStorageDirectory().mkdirs();
        // Registers 100000 blocks with 50000 free and 50000 available, so a free-space query on
        // external storage reports room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // the host binds the download service as a phone does (created and bound by the app's bind)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Order matters here: the store screen goes first, then the library is closed, then the
     * application ends so its service binding goes with it.
     */
    @After
    public void tearDown() {
        // leave no screen on the shared event bus
        store.pause().stop().destroy();
        LibraryTestSupport.closeAll();
        // the app ends: its binding goes, and the service with it
        RuntimeEnvironment.getApplication().onTerminate();
        LibraryTestSupport.idle();
    }

    /** The launcher's store button starts the store for a result. */
    private StoreActivity openStore() throws Exception {
        // JUnit creates a new test instance per test, so this is null at the start of each test
        // and a second openStore in the same test reuses the launcher.
        if (launcher == null) {
            launcher = LibraryTestSupport.launch().get();
            LibraryTestSupport.awaitStartupChecks();
        }
        LibraryTestSupport.actionBarView(launcher, R.id.ab_store).performClick();
        // Reading the next started-for-result intent consumes it, so each store-button click is
        // matched by exactly one read.
        storeRequest = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), storeRequest.intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and makes it visible, so its
        // views can be clicked at once.
        store = Robolectric.buildActivity(StoreActivity.class, storeRequest.intent).setup();
        StoreActivity activity = store.get();
        // A guide dialog may pop up when the store opens; it is null when none was shown, and
        // otherwise dismissed so later dialogs are the ones the test works with.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        return activity;
    }

    /**
     * Only submits the code and returns at once; callers must poll for the server's answer before
     * checking the screen.
     */
    public static void redeem(StoreActivity activity, String code) {
        activity.findViewById(R.id.tv_access_code_go).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_access_code)).setText(code);
        dialog.findViewById(R.id.btn_access_code).performClick();
    }

    @Test
    public void redeemedCodeListsTitlesAndPickedTitleReturnsDownloadUrl() throws Exception {
        final StoreActivity activity = openStore();
        redeem(activity, "CLASS12345");
        final TextView codeText = (TextView) activity.findViewById(R.id.tv_store_accesscode);
        // The code label switches to the masked form, "CLASS12345" shown as "CLASS***", only after
        // the redeem reply has been applied, which is why the test polls for it.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "CLASS***".equals(codeText.getText().toString());
            }
        }));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.access_code_grid);
        // The code yields two category pages, and the first is labelled "Readers".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Readers", ((TextView) activity.findViewById(R.id.tv_store_category)).getText().toString());

        // a tap on the first title of the first category, then the detail dialog's button
        GridView titles = (GridView) pager.getChildAt(0);
        // A null view with position 0 and id 0 is enough for the grid's item-click listener.
        titles.performItemClick(null, 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog's button id comes from the Ids class, not from R.id.
        detail.findViewById(com.taldaro.container.resources.Ids.action_button).performClick();
        // The store finishes only after the pick has been handled, so the test polls for
        // isFinishing instead of checking at once.
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The download URL is the local server's base followed by the book's zip path, and the bid
        // extra carries the same book id.
        assertEquals(base + "/content-store.example/books/BK0001.zip", result.getStringExtra("url"));
        assertEquals("BK0001", result.getStringExtra("bid"));

        // back on the shelf the picked book is registered and downloaded
        shadowOf(launcher).receiveResult(storeRequest.intent, Activity.RESULT_OK, result);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // on a mobile network the user confirms the download
                AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
                if (confirm != null && confirm.isShowing()) {
                    confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                // DONE is read from the download table, so the download has to be complete, not
                // merely started.
                return DownloadDao.getInstance(launcher).getDownloadState("BK0001") == Status.DONE;
            }
        }));
    }

    /** A redeemed code's titles load again when the store is opened anew; its expiry shows in the code list. */
    @Test
    public void savedCodeListsTitlesWhenStoreIsReopened() throws Exception {
        // The first store is opened and its titles loaded, so the code is saved before the store
        // is left.
        StoreActivity first = openStore();
        redeem(first, "CLASS12345");
        awaitTitles(first);
        // the action bar's Home leaves the store; the launcher's store button opens it again
        first.getActionBar().getCustomView().findViewById(R.id.btn_home).performClick();
        // Home finishes the store, but the activity is still alive until its controller is
        // destroyed on the next line.
        assertTrue(first.isFinishing());
        store.pause().stop().destroy();
        // The second openStore reuses the launcher and builds a fresh store, which must load the
        // saved code's titles without a new redeem.
        StoreActivity activity = openStore();
        awaitTitles(activity);

        // Tapping the code label opens a dialog listing the saved codes; row 0 is the code
        // redeemed above.
        activity.findViewById(R.id.tv_store_accesscode).performClick();
        ListView codes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.product_list);
        // The row's price_text view is reused to show the code's expiry date.
        TextView expiry = (TextView) codes.getAdapter().getView(0, null, codes).findViewById(R.id.price_text);
        assertEquals(View.VISIBLE, expiry.getVisibility());
        assertEquals("2099-12-31", expiry.getText().toString());
    }

    /** Waits until the store's pages list the code's two categories of titles. */
    public static void awaitTitles(StoreActivity activity) throws Exception {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.access_code_grid);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count of two matches the two categories the redeemed code lists.
                return pager.getAdapter().getCount() == 2;
            }
        }));
    }

    @Test
    public void unknownCodeShowsErrorAndListsNothing() throws Exception {
        final StoreActivity activity = openStore();
        // An unknown code gets an error reply from the local server instead of a list of titles.
        redeem(activity, "NOSUCHCODE");
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only waits for some toast; its text is checked right after.
                return ShadowToast.getLatestToast() != null;
            }
        }));
        // The toast text is the app's error_message_100 string, and the store stays open instead
        // of returning a result.
        assertEquals(activity.getString(R.string.error_message_100), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
