package com.taldaro.container.store.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.widget.GridView;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.Purchase;
import com.taldaro.api.LocalStub;
import com.taldaro.container.ContainerActivity;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.container.resources.Ids;
import com.taldaro.container.store.StoreActivity;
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

/** S3: the in-app catalogue with prices; the billing stand-in answers "not purchased". */
@RunWith(RobolectricTestRunner.class)
public class StoreGridViewTest {

    private ActivityController<StoreActivity> controller;
    private StoreGridView grid;

    @After
    public void tearDown() {
        IabHelper.clearOwnedPurchases();
        // leave no screen on the shared event bus
        grid.markBackground();
        controller.pause().stop().destroy();
        LibraryTestSupport.closeAll();
    }

    private StoreActivity openStoreWithBilling() throws Exception {
        // a device with the store app that offers billing
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        // the launcher's store button starts the store
        LibraryTestSupport.reset(false);
        ContainerActivity launcher = LibraryTestSupport.launch().get();
        LibraryTestSupport.awaitStartupChecks();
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

    private StoreGridView loadCatalogue(StoreActivity activity) throws Exception {
        // nothing in the app creates the catalogue grid yet; it is made on the store screen
        grid = new StoreGridView(activity);
        grid.markForeground();
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                CategoryGridPagerAdapter adapter = (CategoryGridPagerAdapter) grid.storePager.getAdapter();
                return adapter != null && adapter.getMarkLabel("bk0002") != null;
            }
        }));
        return grid;
    }

    private void buy(StoreActivity activity, StoreGridView grid) {
        grid.storePager.setCurrentItem(1);
        // a tap on the first title of the second category
        ((GridView) grid.storePager.getChildAt(1)).performItemClick(null, 0, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(Ids.action_button).performClick();
    }

    @Test
    public void catalogueShowsPricesAndPurchaseStaysUnpaid() throws Exception {
        LocalStub.start();
        StoreActivity activity = openStoreWithBilling();
        StoreGridView grid = loadCatalogue(activity);
        CategoryGridPagerAdapter adapter = (CategoryGridPagerAdapter) grid.storePager.getAdapter();
        assertEquals(IabHelper.STAND_IN_PRICE, adapter.getMarkLabel("bk0002"));
        assertFalse(adapter.isMarked("bk0002"));

        buy(activity, grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownedPurchaseFetchesTheBook() throws Exception {
        String base = LocalStub.start().getBaseUrl();
        IabHelper.addOwnedPurchase(new Purchase("bk0002", 0, "test-order-1"));
        final StoreActivity activity = openStoreWithBilling();
        StoreGridView grid = loadCatalogue(activity);
        buy(activity, grid);
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(base + "/content-store.example/iap/bk0002/2/info/download.xml",
                shadowOf(activity).getResultIntent().getStringExtra("url"));
    }
}
