/*
 * Delayed runnable that posts a PageNavigateEvent with the chosen page and the activity's
 * currentPage, read when it runs rather than when the tap happened.
 */
package com.taldaro.viewer.thumbnail;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.PageNavigateEvent;

/* package */ class LandPageSelectTask implements Runnable {
    final int page;
    final LandItemClickListener owner;

    /* package */ LandPageSelectTask(LandItemClickListener activity, int page) {
        this.owner = activity;
        this.page = page;
    }

    @Override
    public void run() {
        EventBus.post(new PageNavigateEvent(page, owner.activity.currentPage));
    }
}
