/*
 * Main-thread delivery step that wraps the finished sku price map in an ElementHolder and posts it
 * on the event bus.
 */
package com.taldaro.container.helper;

import com.taldaro.container.holder.ElementHolder;
import com.taldaro.model.EventBus;

class PricesDeliveryRunnable implements Runnable {

    final BillingHelper owner;
    final SkuInfoMap results;

    PricesDeliveryRunnable(BillingHelper owner, SkuInfoMap results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        EventBus.post(new ElementHolder(results));
    }
}
