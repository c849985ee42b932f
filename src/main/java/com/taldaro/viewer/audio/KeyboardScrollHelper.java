/*
 * Moves an overlay panel up when the soft keyboard covers it, and back when the keyboard closes.
 * onScroll reads the window's visible frame and compares its bottom edge with
 * ScreenScaler.translateY to tell whether the keyboard is opening or closing. Opening posts a
 * ScrollAnimationTask after 60 ms. That task reads visibleFrame, anchorOffset and
 * getScrollOffsetY, and sets keyboardShown only when it moves the panel. Closing animates the
 * panel back over 320 ms and clears the flag.
 */
package com.taldaro.viewer.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.taldaro.ui.Animations;
import com.taldaro.viewer.ScreenScaler;

public class KeyboardScrollHelper {

    private View decorView;

    /**
     * Filled on each onScroll call and read later by ScrollAnimationTask.
     */
    Rect visibleFrame = new Rect();
    // this is used to overcome repeated calls
    private Rect lastFrame = new Rect();

    int anchorOffset;

    boolean keyboardShown = false;

    BaseOverlayView panel;
    Context context;

    public KeyboardScrollHelper(Context context, BaseOverlayView panel, int anchorOffset) {
        this.anchorOffset = anchorOffset;
        decorView = ((Activity)context).getWindow().getDecorView();
        this.panel = panel;
        this.context = context;
    }

    public void onScroll(float y, float targetY) {

        // If the panel is not open, only a keyboard already shown is handled, so the panel can
        // still be moved back.
        if (panel == null || !(panel.isActive() || keyboardShown))  return;

        // check whether keyboard is open/closed to (re)adjust the panel
        decorView.getWindowVisibleDisplayFrame(visibleFrame);

        if (hasFrameChanged()) {
            // Only the bottom edge is tracked, so repeated calls with the same bottom do nothing.
            lastFrame.bottom = visibleFrame.bottom;

            if (isKeyboardOpening()) {
                scheduleScroll(y, targetY);
            }

            if (isKeyboardClosing()) {
                restorePosition(y, targetY);
            }
        }
    }

    private boolean hasFrameChanged() {
        return visibleFrame.bottom != lastFrame.bottom;
    }

    private boolean isKeyboardOpening() {
        return !keyboardShown && visibleFrame.bottom < ScreenScaler.translateY;
    }

    private boolean isKeyboardClosing() {
        return keyboardShown && visibleFrame.bottom >= ScreenScaler.translateY;
    }

    private void scheduleScroll(float startY, float targetY) {
        panel.postDelayed(new ScrollAnimationTask(this, targetY, startY), 60);
    }

    private void restorePosition(float y, float targetY) {
        Animations.animateProperty(panel, "y", 320, y, targetY);
        keyboardShown = false;
    }

    final int getScrollOffsetY() {
        if (panel != null) {
            ViewParent view = panel.getParent();

            // Walks up the parents to the first ScrollView and returns its scroll. It returns 0
            // when there is none or the panel is null.
            while (view instanceof View) {

                if (view instanceof ScrollView)
                    return ((ScrollView) view).getScrollY();

                view = view.getParent();
            }
        }
        return 0;
    }
}
