/*
 * Animator listener on the slide-and-fade dismissal. When that animation ends it starts the
 * owner's height collapse, which in turn ends in the dismiss callback.
 */
package com.taldaro.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissEndListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;

    DismissEndListener(SwipeDismissTouchListener touchListener) {
        this.owner = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animateCollapse();
    }
}
