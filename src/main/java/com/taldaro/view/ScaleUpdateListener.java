package com.taldaro.view;

import android.animation.ValueAnimator;

/**
 * Applies each animated value as the x and y scale of the target view.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PinchBaseLayout target;

    ScaleUpdateListener(PinchBaseLayout target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ValueAnimator.ofFloat, so each value is a Float.
        float scale = (Float) animation.getAnimatedValue();
        target.setScaleX(scale);
        target.setScaleY(scale);
    }
}
