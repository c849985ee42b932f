/*
 * Applies each frame of the panel-open animation as a top margin and reduced height, skipping
 * frames once no mode is current or the panel is closed.
 */
package com.taldaro.viewer.main;

import android.animation.ValueAnimator;

class PanelAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BookContainer container;

    PanelAnimationListener(BookContainer container) {
        this.container = container;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        if (container.currentMode == null || ! container.currentMode.isPanelOpen()) return;
        Integer value = (Integer) animation.getAnimatedValue();
        // Height is savedHeight minus the margin, so the bottom edge stays put: savedHeight 1200
        // with value 300 gives top 300 and height 900.
        container.setPanelLayout(value, container.savedHeight - value);
    }
}
