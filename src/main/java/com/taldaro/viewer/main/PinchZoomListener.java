/*
 * Opens the page view for the current page when a two-finger pinch closes by more than a
 * threshold, at most once per 500 ms.
 */
package com.taldaro.viewer.main;

import android.view.ScaleGestureDetector;

import com.taldaro.util.IntentUtil;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;

class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final BookContainer container;
    /**
     * A whole-pinch scale below 0.96 means the span shrank by more than 4%. For example, a span
     * going from 400 to 300 gives 0.75 and triggers.
     */
    private float scaleThreshold = 0.96f;
    /**
     * Holds the earliest time another pinch may trigger, set 500 ms after the last one.
     */
    private long lastZoomTime = 0;
    private float startSpan = 0;

    PinchZoomListener(BookContainer container) {
        super();
        this.container = container;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        startSpan = d.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
        int page = PageRenderer.getInstance(container.context).getCurrentPage();

        // The scale of the whole pinch, from its first span to its last.
        float scale = startSpan > 0 ? d.getCurrentSpan() / startSpan : d.getScaleFactor();
        if (scale < scaleThreshold &&
                System.currentTimeMillis() > lastZoomTime) {
            lastZoomTime = System.currentTimeMillis() + 500L;
            IntentUtil.openPage(container.context, page, ViewerConfig.orientation);
        }
    }
}
