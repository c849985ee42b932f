/*
 * Runnable that smoothly scrolls the page view's scroll view down by the positive delta computed
 * in ensureVisible.
 */
package com.taldaro.viewer.main.curl;

class ScrollTask implements Runnable {
    final CurlPageView pageView;
    final int scrollDelta;

    ScrollTask(CurlPageView pageView, int scrollDelta) {
        this.pageView = pageView;
        this.scrollDelta = scrollDelta;
    }

    @Override
    public void run() {
        pageView.scrollView.smoothScrollBy(0, scrollDelta);
    }
}
