/*
 * Listener that caches the inventory from a finished query on the owning BillingHelper, where
 * SkuDetailsThread reads it for ownership.
 */
package com.taldaro.container.helper;

import com.android.vending.billing.lib.IabHelper;
import com.android.vending.billing.lib.IabResult;
import com.android.vending.billing.lib.Inventory;

class BillingInventoryListener implements IabHelper.QueryInventoryFinishedListener {

    final BillingHelper owner;

    BillingInventoryListener(BillingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // A failed or null result leaves the previously cached inventory in place.
        if (result != null && result.isSuccess()) {
            owner.inventory = inventory;
        }
    }
}
