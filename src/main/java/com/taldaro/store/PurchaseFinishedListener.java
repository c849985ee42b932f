/*
 * Turns a finished in-app purchase into a call to the activity's onPurchaseVerified, using the
 * book id and access code that purchase() stored on the billing helper.
 */
package com.taldaro.store;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.IabResult;
import com.android.vending.billing.lib.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

    final AbsStoreActivity activity;

    PurchaseFinishedListener(AbsStoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info)
    {
        // Null results or purchase data are ignored, as are failed responses other than 7, with no
        // callback.
        if (result == null || info == null) {
            return;
        }
        if (result.isSuccess() || result.getResponse() == 7) {
            // response 7 means the item is already owned; either way, we want to proceed
            String sku = info.getSku();
            if (activity.billingHelper != null && activity.billingHelper.matchesBook(sku)) {
                activity.onPurchaseVerified(activity.billingHelper.getBookId(), activity.billingHelper.getAccessCode());
            }
        }
    }
}
