/*
 * Forwards render events to the page's link, quiz and note layers: a stop clears all three, and
 * rendering a page points them at it.
 */
package com.taldaro.viewer.main.curl;

import com.taldaro.viewer.cache.RenderListener;

class PageViewListener implements RenderListener {
    final CurlPageView pageView;

    PageViewListener(CurlPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onStop() {
        pageView.linkLayer.clearViews();
        pageView.quizLayer.clearViews();
        pageView.noteLayer.clearViews();
    }

    @Override
    public void onPageRendering(int page) {
        // Link and quiz layers take a one-based page number, while the note layer gets the
        // zero-based index.
        pageView.linkLayer.setPage(page + 1);
        pageView.quizLayer.setPage(page + 1);
        pageView.noteLayer.setPage(page);
    }

    @Override
    public void onPageShown(int page) {
        // NO-OP
    }
}
