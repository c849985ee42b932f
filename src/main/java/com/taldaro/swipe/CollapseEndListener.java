/*
 * Animator listener that reports the dismissal to the owner's callback once the height collapse
 * started by SwipeDismissTouchListener.animateCollapse ends.
 */
package com.taldaro.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseEndListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;

    CollapseEndListener(SwipeDismissTouchListener touchListener) {
        this.owner = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.callback.onDismissed(owner.view);
    }
}
