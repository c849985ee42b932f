/*
 * Scrolls the PageScroller's view by pendingY, then drops the view and clears the pending flag and
 * page.
 */
package com.taldaro.viewer.main.pager;

class PageScrollTask implements Runnable {
    final PageScroller owner;

    PageScrollTask(PageScroller scroller) {
        this.owner = scroller;
    }

    @Override
    public void run() {
        owner.scrollView.scrollBy(0, owner.pendingY);
        owner.scrollView = null;
        owner.pending = false;
        owner.pendingPage = -1;
    }
}
