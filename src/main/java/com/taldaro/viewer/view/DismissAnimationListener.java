package com.taldaro.viewer.view;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the pen drawer once its slide-out animation ends.
 */
class DismissAnimationListener implements Animator.AnimatorListener {
    final DrawingView owner;

    DismissAnimationListener(DrawingView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hidden only if the drawer was not opened again while sliding out.
        if (!owner.isFlagSet()) {
            owner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
