package com.taldaro.view;

import android.animation.Animator;

/**
 * Locks scrolling when an animation away from the rest scale starts and unlocks it when an
 * animation back to the rest scale ends.
 */
class ScaleAnimatorListener implements Animator.AnimatorListener {

    final PinchBaseLayout target;
    final Float endScale;

    ScaleAnimatorListener(PinchBaseLayout target, Float scale) {
        this.target = target;
        endScale = scale;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // endScale unboxes, so the comparison is by value against restScale.
        if (endScale != PinchBaseLayout.restScale) {
            target.disableScrolling();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (endScale == PinchBaseLayout.restScale) {
            target.enableScrolling();
        }
    }

    /**
     * Cancel and repeat change nothing about scrolling.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
