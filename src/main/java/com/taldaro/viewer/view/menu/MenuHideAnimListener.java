/*
 * Hides the top bar inside the primary view and the bottom bar inside the secondary view when the
 * slide-out animation ends.
 */
package com.taldaro.viewer.view.menu;

import android.animation.Animator;
import android.view.View;

import com.taldaro.viewer.res.IdRes;

class MenuHideAnimListener implements Animator.AnimatorListener {
    final MenuSlideAnimator owner;

    MenuHideAnimListener(MenuSlideAnimator slideAnimator) {
        owner = slideAnimator;
    }

    @Override
    public void onAnimationStart(Animator anim) {
    }

    @Override
    public void onAnimationCancel(Animator anim) {

    }

    @Override
    public void onAnimationRepeat(Animator anim) {

    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // Only the end callback acts. Animator also calls onAnimationEnd after a cancel, so a
        // cancelled hide still hides the bars. A missing view or id is skipped.
        if ((owner.primaryView != null)
                && (owner.primaryView.findViewById(IdRes.menu_top_bar) != null)) {
            owner.primaryView.findViewById(IdRes.menu_top_bar).setVisibility(View.INVISIBLE);
        }

        if ((owner.secondaryView != null)
                && (owner.secondaryView.findViewById(IdRes.menu_bottom_bar) != null)) {
            owner.secondaryView.findViewById(IdRes.menu_bottom_bar).setVisibility(View.INVISIBLE);
        }
    }
}
