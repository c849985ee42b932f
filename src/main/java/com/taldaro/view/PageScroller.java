/*
 * Scroller that multiplies the duration passed to startScroll by a factor, so a pager using it
 * animates page changes slower or faster.
 */
package com.taldaro.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * {@link Scroller} whose scroll duration is multiplied by a settable factor.
 */
public class PageScroller extends Scroller {

    /**
     * Defaults to 2, doubling durations until setScrollFactor changes it.
     */
    private double scrollFactor = 2;

    public PageScroller(Context context) {
        super(context);
    }

    public PageScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public PageScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setScrollFactor(double factor) {
        scrollFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a 250 ms request with factor 2 runs 500 ms. The product is truncated to int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
