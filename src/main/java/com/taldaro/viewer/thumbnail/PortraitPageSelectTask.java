/*
 * Runs after the delay set by PortraitItemClickListener and posts a PageNavigateEvent with the
 * tapped page and the activity's currentPage as it stands at run time.
 */
package com.taldaro.viewer.thumbnail;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.PageNavigateEvent;

/* package */ class PortraitPageSelectTask implements Runnable {
    final int page;
    final PortraitItemClickListener owner;

    /* package */ PortraitPageSelectTask(PortraitItemClickListener activity, int page) {
        this.owner = activity;
        this.page = page;
    }

    @Override
    public void run() {
        EventBus.post(new PageNavigateEvent(page, owner.activity.currentPage));
    }
}
