/*
 * Hides the page-jump view once its animation ends, using GONE so it no longer takes layout space.
 */
package com.taldaro.viewer.view;

import android.view.animation.Animation;

import com.taldaro.ui.AnimationCallback;

class PageJumpHideListener implements AnimationCallback {
    final PageJumpView pageJumpView;

    PageJumpHideListener(PageJumpView v) {
        this.pageJumpView = v;
    }

    @Override
    public void onAnimationDone(Animation animation) {
        pageJumpView.setVisibility(PageJumpView.GONE);
    }
}
