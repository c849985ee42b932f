/*
 * Exercises the store's in-app catalogue and its billing prices. openStoreWithBilling makes the
 * package manager resolve the billing bind intent before the launcher starts, then opens the store
 * the way StoreActivityTest does. openCatalogue flips the action-bar switch and waits until the
 * pager's adapter has a mark label for bk0002, so both the catalogue and the billing price have
 * arrived; buy then taps the second category's first title and its detail button. Owned purchases
 * are seeded with IabHelper.addOwnedPurchase and cleared in tearDown, so one test's purchases
 * never reach the next. One test checks that buying an unowned title leaves it unmarked and keeps
 * the store open; the other checks that an owned title finishes the store with its download URL.
 */
package com.taldaro.container.store.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.Purchase;
import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.container.data.Content;
import com.taldaro.container.resources.Ids;
import com.taldaro.container.store.StoreActivity;
import com.taldaro.container.store.StoreActivityTest;
import com.taldaro.container.store.adapter.CategoryGridPagerAdapter;
import com.taldaro.eplis.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app catalogue with prices, from the store's switch; the billing stand-in answers "not purchased". */
@RunWith(RobolectricTestRunner.class)
public class StoreGridViewTest {

    /**
     * Launched once per test on the first openStoreWithBilling and reused when the store is
     * reopened.
     */
    private ContainerActivity launcher;
    /**
     * Only the latest store controller is kept; the first test destroys the earlier one itself
     * before reopening.
     */
    private ActivityController<StoreActivity> controller;

    @After
    public void tearDown() {
        // Owned purchases are cleared before the screens close, so no purchase seeded here is seen
        // by a later test.
        IabHelper.clearOwnedPurchases();
        // leave no screen on the shared event bus
        controller.pause().stop().destroy();
        LibraryTestSupport.closeAll();
    }

    private StoreActivity openStoreWithBilling() throws Exception {
        if (launcher == null) {
            // a device with the store app that offers billing
            Application app = RuntimeEnvironment.getApplication();
            // Registered only on the first call, before the launcher starts: the billing bind
            // intent for com.android.vending now resolves to a service, so the app finds a billing
            // target.
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "InAppBillingService";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
            LibraryTestSupport.reset(false);
            launcher = LibraryTestSupport.launch().get();
            LibraryTestSupport.awaitStartupChecks();
        }
        // the launcher's store button starts the store
        LibraryTestSupport.actionBarView(launcher, R.id.ab_store).performClick();
        Intent store = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        controller = Robolectric.buildActivity(StoreActivity.class, store).setup();
        StoreActivity activity = controller.get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null) {
            guide.dismiss();
        }
        return activity;
    }

    /** The switch in the store's action bar shows the catalogue, once the server and billing have answered. */
    private ViewPager openCatalogue(StoreActivity activity) throws Exception {
        // The catalogue switch lives in the action bar's custom view, not in the activity layout.
        activity.getActionBar().getCustomView().findViewById(R.id.btn_catalogue).performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.store_grid);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CategoryGridPagerAdapter adapter = (CategoryGridPagerAdapter) pager.getAdapter();
                // The adapter can exist before prices arrive, so the poll waits for bk0002's
                // label, which needs both the catalogue and the billing answer.
                return adapter != null && adapter.getMarkLabel("bk0002") != null;
            }
        }));
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The catalogue pager and the access-code pages are shown one at a time.
        assertEquals(View.GONE, activity.findViewById(R.id.access_code_grid).getVisibility());
        return pager;
    }

    private void buy(ViewPager pager) {
        // The pager is turned to the second category first; getChildAt(1) is then taken as that
        // category's grid.
        pager.setCurrentItem(1);
        // a tap on the first title of the second category
        ((GridView) pager.getChildAt(1)).performItemClick(null, 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(Ids.action_button).performClick();
    }

    @Test
    public void catalogueShowsPricesAndPurchaseStaysUnpaid() throws Exception {
        LocalStub.start();
        StoreActivity activity = openStoreWithBilling();
        // The code is redeemed first, so this store also has code pages to switch back to later.
        StoreActivityTest.redeem(activity, "CLASS12345");
        StoreActivityTest.awaitTitles(activity);
        ViewPager pager = openCatalogue(activity);
        CategoryGridPagerAdapter adapter = (CategoryGridPagerAdapter) pager.getAdapter();
        // The second category's first item is the Content titled "Second Workbook", the one buy
        // taps.
        assertEquals("Second Workbook", ((Content) ((GridView) pager.getChildAt(1)).getAdapter().getItem(0)).title);
        // With no owned purchase, the label for bk0002 is the price constant from IabHelper, and
        // the title is not marked as bought.
        assertEquals(IabHelper.STAND_IN_PRICE, adapter.getMarkLabel("bk0002"));
        assertFalse(adapter.isMarked("bk0002"));

        // the category title lists the catalogue's categories; a pick turns the pages to it
        TextView title = (TextView) activity.findViewById(R.id.tv_store_category);
        String first = title.getText().toString();
        assertTrue(title.isShown());
        title.performClick();
        ListView categories = (ListView) ShadowDialog.getLatestDialog().findViewById(Ids.product_list);
        // Picking row 1 of the category list must turn the pager to page 1 and change the category
        // title.
        categories.performItemClick(null, 1, 1);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(first.equals(title.getText().toString()));

        buy(pager);
        // Runs the work posted by the purchase flow before the checks, since nothing here is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A purchase that is not owned leaves bk0002 unmarked and returns no result.
        assertFalse(adapter.isMarked("bk0002"));

        // the store opens again on the catalogue; the switch goes back to the saved code's pages
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Reopening reuses the launcher, so the store starts again from the same app state.
        activity = openStoreWithBilling();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_grid).getVisibility());
        activity.getActionBar().getCustomView().findViewById(R.id.btn_catalogue).performClick();
        // Switching back shows the control panel and hides the catalogue; the saved code's titles
        // then load without a new redeem.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_control_panel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.store_grid).getVisibility());
        StoreActivityTest.awaitTitles(activity);
    }

    @Test
    public void ownedPurchaseFetchesTheBook() throws Exception {
        String base = LocalStub.start().getBaseUrl();
        // Seeded before the store opens so billing reports bk0002 as owned, which makes the detail
        // button fetch instead of buy.
        IabHelper.addOwnedPurchase(new Purchase("bk0002", 0, "test-order-1"));
        final StoreActivity activity = openStoreWithBilling();
        // No code is redeemed here; the catalogue opens on its own.
        buy(openCatalogue(activity));
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // An owned title returns a download.xml URL under the local server's base instead of a
        // zip.
        assertEquals(base + "/content-store.example/iap/bk0002/2/info/download.xml",
                shadowOf(activity).getResultIntent().getStringExtra("url"));
    }
}
