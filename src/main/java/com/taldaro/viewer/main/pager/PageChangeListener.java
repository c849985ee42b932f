/*
 * Feeds pager events back into ViewerPagerController. A selected item is turned into a page number
 * and announced to the render handler and the event bus. A drag cancels any waiting neighbour
 * preload. Coming to rest loads the current images and schedules a new preload.
 */
package com.taldaro.viewer.main.pager;

import android.support.v4.view.ViewPager;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.model.IndexHolder;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewerPagerController owner;

    PageChangeListener(ViewerPagerController controller) {
        this.owner = controller;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int spreadMode = owner.renderer.getSpreadMode();
        int page = spreadMode * position;
        // In two-page mode without left binding, pages after the first shift back by one: item 2
        // gives 2*2=4, which is reported as 3.
        if (owner.renderer.isSpreadDouble() &&
                !ViewerConfig.isLeftBinding && page > 0) {
            page -= 1;
        }
        owner.renderHandler.postMessage(RenderHandler.MSG_PAGE_CHANGED, page);
        EventBus.post(new IndexHolder(page));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // cancel a pending neighbour preload
                owner.scrollPending = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                int position = owner.viewPager.getCurrentItem();
                int spreadMode = owner.renderer.getSpreadMode();
                int page = spreadMode * position;
                owner.loadPageImages(page);
                owner.scheduleNeighborPreload(position);
                break;
        }
        // Recorded for rebuildAdapter, which loads images itself only when this is idle.
        owner.scrollState = state;
    }
}
