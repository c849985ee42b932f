/*
 * Worker thread that fetches prices and ownership for a list of skus from the billing service. It
 * repeatedly takes up to 20 skus from the shared list and queries details for each batch. It
 * parses every returned JSON entry into a SkuInfo keyed by product id, then hands the collected
 * map to BillingHelper.postResult once the list is empty.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.lib.Purchase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SkuDetailsThread extends Thread {

    final BillingHelper billing;
    final ArrayList skus;
    final Context context;
    final Handler handler;

    SkuDetailsThread(BillingHelper billing, ArrayList skus, Context context, Handler handler) {
        this.billing = billing;
        this.skus = skus;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        SkuInfoMap priceMap = new SkuInfoMap();
        Bundle querySkus = new Bundle();

        // takeBatch removes entries on every pass, so a batch that is skipped because the service
        // or context is null, or that throws, is dropped rather than retried.
        while (skus != null && skus.size() > 0) {
            try {
                IInAppBillingService service = billing.getService();
                ArrayList skuBatch = billing.takeBatch(skus);
                if (service != null && context != null && skuBatch != null && skuBatch.size() > 0) {
                    // One Bundle is reused, and each pass replaces the previous batch under the
                    // same key.
                    querySkus.putStringArrayList("ITEM_ID_LIST", skuBatch);
                    Bundle skuDetails = service.getSkuDetails(3,
                        context.getPackageName(), "inapp", querySkus);
                    // A response code of 0 is the billing API's success code; other codes discard
                    // the batch silently.
                    if (skuDetails != null && skuDetails.getInt("RESPONSE_CODE") == 0) {
                        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                        if (responseList != null) {
                            for (String response : responseList) {
                                JSONObject product = new JSONObject(response);
                                if (product != null) {
                                    String sku = product.getString("productId");
                                    String infoPrice = product.getString("price");
                                    boolean infoOwned;
                                    if (billing.inventory != null) {
                                        Purchase purchasedItem = billing.inventory.getPurchase(sku);
                                        // Purchase state 0 is the billing API's purchased state,
                                        // so pending or cancelled purchases count as not owned.
                                        infoOwned = purchasedItem != null &&
                                            purchasedItem.getPurchaseState() == 0;
                                    } else {
                                        infoOwned = false;
                                    }
                                    // A sku returned twice keeps the later entry.
                                    priceMap.put(sku, new SkuInfo(infoPrice, infoOwned));
                                }
                            }
                        }
                    }
                }
            } catch (RemoteException exception) {
                exception.printStackTrace();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // Always posts, even when every batch failed, so receivers may get an empty or partial
        // map.
        billing.postResult(handler, priceMap);
    }
}
