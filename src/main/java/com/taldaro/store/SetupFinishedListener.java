/*
 * Queries the purchase inventory once billing setup reports success.
 */
package com.taldaro.store;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {

    final AbsStoreActivity activity;

    SetupFinishedListener(AbsStoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result)
    {
        // stopBilling may null the helper before setup completes, so it is checked again here.
        if (result != null && result.isSuccess() && activity.billingHelper != null) {
            activity.billingHelper.queryInventory();
        }
    }
}
