package com.android.vending.billing.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the in-app billing helper (Google Play billing v3 is served nowhere). It talks to
 * no store: setup succeeds, and every purchase answers "not purchased" unless a test itself has
 * called addOwnedPurchase. SKU details list every asked SKU with the stand-in price STAND_IN_PRICE.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final String STAND_IN_PRICE = "US$1.00";

    /** Purchases owned; filled only by a test's own call to addOwnedPurchase. */
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<String, Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    Context context;
    String signatureBase64;
    boolean debugLog = false;
    boolean setupDone = false;
    boolean disposed = false;
    Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    /** For tests only: the stand-in store then reports this purchase as owned. */
    public static void addOwnedPurchase(Purchase purchase) {
        ownedPurchases.put(purchase.getSku(), purchase);
    }

    /** For tests only: forget every purchase a test added. */
    public static void clearOwnedPurchases() {
        ownedPurchases.clear();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * Binds no service and always posts success; the real helper binds Play's billing service and
     * throws IllegalStateException on a second setup.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        setupDone = true;
        if (listener != null) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful (stand-in)."));
                }
            });
        }
    }

    public boolean isSetup() {
        return setupDone && !disposed;
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    /** The stand-in launches no purchase screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * No setup check here, where the real helper throws IllegalStateException. No purchase screen
     * opens: the listener is posted at once with 7 for a test-added SKU, otherwise 1.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        final Purchase owned = ownedPurchases.get(sku);
        final IabResult result = owned != null
            ? new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned.")
            : new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not purchased (billing stand-in).");
        final Purchase info = owned != null ? owned : new Purchase(sku, 1, null);
        final OnIabPurchaseFinishedListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                public void run() {
                    target.onIabPurchaseFinished(result, info);
                }
            });
        }
    }

    /**
     * Lists only test-added purchases with no SKU details and never fails; the real query asks the
     * billing service.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (Purchase purchase : ownedPurchases.values()) {
            inventory.addPurchase(purchase);
        }
        if (listener != null) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
                }
            });
        }
    }

    public IInAppBillingService getService() {
        return new IInAppBillingService() {
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle reply = new Bundle();
                ArrayList<String> details = new ArrayList<String>();
                ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
                if (skus != null) {
                    for (String sku : skus) {
                        try {
                            details.add(new JSONObject().put("productId", sku).put("type", type)
                                .put("price", STAND_IN_PRICE).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                reply.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                reply.putStringArrayList("DETAILS_LIST", details);
                return reply;
            }
        };
    }
}
