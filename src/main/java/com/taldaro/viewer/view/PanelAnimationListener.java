/*
 * Ends a SlidingPanel's hide animation: unless the panel's flag is set when the animation ends,
 * the anchor is deselected and the panel is set to GONE.
 */
package com.taldaro.viewer.view;

import android.view.View;
import android.view.animation.Animation;

import com.taldaro.ui.AnimationCallback;

class PanelAnimationListener implements AnimationCallback {
    final SlidingPanel panel;

    PanelAnimationListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationDone(final Animation animation) {
        if (!panel.isFlagSet()) {
            panel.anchor.setSelected(false);
            panel.setVisibility(View.GONE);
        }
    }
}
