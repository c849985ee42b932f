/*
 * Runs after the keyboard opens. It lifts the panel when its lower edge would fall below the
 * visible frame, then marks the keyboard as shown.
 */
package com.taldaro.viewer.audio;

import com.taldaro.ui.Animations;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.cache.PageRenderer;

class ScrollAnimationTask implements Runnable {

    final float startY;
    final float targetY;

    final KeyboardScrollHelper helper;

    ScrollAnimationTask(KeyboardScrollHelper helper, float startY, float targetY) {
        this.helper = helper;
        this.startY = startY;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        // check how much to move up
        int scrollOffsetY = helper.getScrollOffsetY();
        // For example, startY 900, no scroll and anchorOffset 200 give 1100. With a frame bottom
        // of 1000, top becomes 800, or offsetX plus 35 when the renderer is locked.
        float bottom = startY - scrollOffsetY + helper.anchorOffset;

        if (bottom > helper.visibleFrame.bottom) {
            int top = (scrollOffsetY == 0) ?
                    helper.visibleFrame.bottom - helper.anchorOffset : scrollOffsetY + 100;

            if (PageRenderer.getInstance(helper.context).isLocked()) {
                // do the fine tuning
                top = ScreenScaler.offsetX + 35 + scrollOffsetY;
            }

            Animations.animateProperty(helper.panel, "y", 320, targetY, top);
            helper.keyboardShown = true;
        }
    }
}
