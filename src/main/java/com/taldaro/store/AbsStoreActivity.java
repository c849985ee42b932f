/*
 * Base activity for the store screens that ties event bus registration to the activity's lifetime,
 * runs an in-app billing helper and hands a chosen URL back to whatever started it. A subclass
 * calls startBilling, SetupFinishedListener then queries inventory, purchase launches the flow,
 * and the result returns through onActivityResult to PurchaseFinishedListener, which calls
 * onPurchaseVerified. Both purchases and downloads end by returning a URL and finishing.
 */
package com.taldaro.store;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.vending.billing.lib.IabHelper;
import com.taldaro.ViewerConfig;
import com.taldaro.container.helper.BillingHelper;
import com.taldaro.container.helper.IntentExtras;
import com.taldaro.container.holder.PurchaseRequestEvent;
import com.taldaro.container.holder.StringList;
import com.taldaro.container.resources.Strings;
import com.taldaro.downloader.DownloadUrls;
import com.taldaro.model.EventBus;
import com.taldaro.support.VolleyRequests;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Common base for store activities: handles billing and event bus registration.
 */
public abstract class AbsStoreActivity extends Activity {

    private static final String LAST_TAB_PREF_KEY = "pref_last_tab";
    /**
     * Request code given to launchPurchaseFlow; onActivityResult uses it to route results into the
     * billing helper.
     */
    private static final int REQUEST_PURCHASE = 10001;

    /**
     * Package-private so the billing listeners can read it; null until startBilling succeeds and
     * again after stopBilling.
     */
    BillingHelper billingHelper;

    private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            // A result for request 100 is passed on only when it carries a url extra; otherwise it
            // is dropped without calling super.
            case 100:
                if (data != null && data.getStringExtra("url") != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case REQUEST_PURCHASE:
                // Falls back to default handling when billing was never started or the helper does
                // not claim the result.
                if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data))
                {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    protected int getLastTab(int defaultValue)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getInt(LAST_TAB_PREF_KEY, defaultValue);
    }

    protected void saveLastTab(int index)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LAST_TAB_PREF_KEY, index);
        editor.commit();
    }

    protected void startBilling(String publicKey)
    {
        // When billing is unavailable no helper is created, so purchase() later shows the
        // not-ready message.
        if (BillingHelper.isBillingAvailable(this)) {
            billingHelper = new BillingHelper(this, publicKey);
            billingHelper.enableDebugLogging(ViewerConfig.getAppMode(this) == 100);
            billingHelper.startSetup(new SetupFinishedListener(this));
        }
    }

    protected void stopBilling()
    {
        if (billingHelper != null && billingHelper.isSetup()) {
            billingHelper.dispose();
        }
        // Cleared even when setup never finished, so later purchase and query calls treat billing
        // as not ready.
        billingHelper = null;
    }

    protected void purchase(String bookId, String accessCode)
    {
        if (billingHelper == null || !billingHelper.isSetup())
        {
            Toast.makeText(this, getString(Strings.billing_not_ready), Toast.LENGTH_LONG).show();
            return;
        }

        // Book id and access code are kept on the helper so PurchaseFinishedListener can match the
        // returned SKU and report them.
        billingHelper.setBookInfo(bookId, accessCode);
        // Lower-casing with Locale.US keeps the SKU independent of the device locale, e.g. BOOK_7
        // becomes book_7.
        billingHelper.launchPurchaseFlow(this, bookId.toLowerCase(Locale.US), REQUEST_PURCHASE, purchaseListener, "");
    }

    protected void queryProducts(ArrayList<String> list)
    {
        if (billingHelper != null && billingHelper.isSetup()) {
            billingHelper.fetchSkuDetails(this, list);
        }
    }

    protected void finishWithUrl(String url, boolean isImport)
    {
        Intent intent = IntentExtras.addUrlExtras(getIntent(), url, isImport);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void downloadAndShow(String bid)
    {
        String downloadUrl = DownloadUrls.buildDownloadUrl(bid);
        // The URL is built from the book id; DownloadCallback finishes this activity with the
        // response text as a non-import URL.
        VolleyRequests.requestStringWithMethod(this, 0, downloadUrl, new DownloadCallback(this));
    }

    public abstract void onPurchaseVerified(String bookId, String accessCode);

    public abstract void onProductListReady(StringList params);

    public abstract void onPurchaseRequest(PurchaseRequestEvent event);
}
