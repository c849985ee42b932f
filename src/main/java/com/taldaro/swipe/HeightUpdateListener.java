/*
 * Per-frame listener for the collapse animator. Each update writes the animated integer height
 * into the shared layout params and applies them again to the owner's view.
 */
package com.taldaro.swipe;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ViewGroup.LayoutParams lp;
    final SwipeDismissTouchListener owner;

    HeightUpdateListener(SwipeDismissTouchListener touchListener, ViewGroup.LayoutParams layoutParams) {
        this.owner = touchListener;
        this.lp = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is built with ofInt, so the animated value is an Integer in pixels.
        lp.height = (Integer) valueAnimator.getAnimatedValue();
        owner.view.setLayoutParams(lp);
    }
}
