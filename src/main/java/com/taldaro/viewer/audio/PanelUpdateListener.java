/*
 * Resizes the panel on each animation frame. The animated integer is the width, and the height is
 * that width times panel.progress, never below itemHeight. For example, 400 and 0.5 give 400 by
 * 200. At x 900 in a 1200 wide view the right edge would reach 1300, so x moves to 800.
 */
package com.taldaro.viewer.audio;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.viewer.ScreenScaler;

class PanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseOverlayView panel;

    PanelUpdateListener(BaseOverlayView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        int height = (int) (val * panel.progress);
        // in case panel is near edge and gets clipped
        if (val + panel.getX() > ScreenScaler.viewWidth) {
            panel.setX(ScreenScaler.viewWidth - val);
        }
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(val,
                (height > BaseOverlayView.itemHeight) ? height : BaseOverlayView.itemHeight);
        panel.setLayoutParams(params);
    }
}
