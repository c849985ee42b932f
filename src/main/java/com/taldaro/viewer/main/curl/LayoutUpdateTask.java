/*
 * Runnable that calls updatePageLayout; attach posts it to the curl view's queue.
 */
package com.taldaro.viewer.main.curl;

class LayoutUpdateTask implements Runnable {
    final CurlPageView pageView;

    LayoutUpdateTask(CurlPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        pageView.updatePageLayout();
    }
}
