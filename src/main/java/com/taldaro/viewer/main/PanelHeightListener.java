/*
 * Applies each frame of the slide animation as the container's height; setPanelHeight clamps it at
 * 0 and skips it before layout params exist.
 */
package com.taldaro.viewer.main;

import android.animation.ValueAnimator;

class PanelHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final BookContainer container;

    PanelHeightListener(BookContainer container) {
        this.container = container;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        container.setPanelHeight(value);
    }
}
