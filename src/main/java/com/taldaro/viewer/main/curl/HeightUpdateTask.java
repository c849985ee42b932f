/*
 * Runnable that resizes the page view's scroll view to getContentHeight; onPanelChanged posts it,
 * at times delayed, so the new height reflects the panel state.
 */
package com.taldaro.viewer.main.curl;

import android.view.ViewGroup;

class HeightUpdateTask implements Runnable {
    final CurlPageView pageView;

    HeightUpdateTask(CurlPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = pageView.scrollView
                .getLayoutParams();
        params.height = pageView.getContentHeight();
        pageView.scrollView.setLayoutParams(params);
    }
}
