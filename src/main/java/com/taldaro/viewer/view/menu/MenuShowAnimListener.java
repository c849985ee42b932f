/*
 * Shows the top bar inside the primary view and the bottom bar inside the secondary view as the
 * slide-in animation starts, so they are visible while moving.
 */
package com.taldaro.viewer.view.menu;

import android.animation.Animator;
import android.view.View;

import com.taldaro.viewer.res.IdRes;

class MenuShowAnimListener implements Animator.AnimatorListener {
    final MenuSlideAnimator owner;

    MenuShowAnimListener(MenuSlideAnimator slideAnimator) {
        owner = slideAnimator;
    }

    @Override
    public void onAnimationStart(Animator anim) {
        // Each bar is looked up inside its own view; a missing view or id is skipped.
        if ((owner.primaryView != null)
                && (owner.primaryView.findViewById(IdRes.menu_top_bar) != null)) {
            owner.primaryView.findViewById(IdRes.menu_top_bar).setVisibility(View.VISIBLE);
        }

        if ((owner.secondaryView != null)
                && (owner.secondaryView.findViewById(IdRes.menu_bottom_bar) != null)) {
            owner.secondaryView.findViewById(IdRes.menu_bottom_bar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator anim) {

    }

    @Override
    public void onAnimationRepeat(Animator anim) {

    }

    @Override
    public void onAnimationEnd(Animator anim) {
    }
}
