/*
 * Detects the soft keyboard during global layout passes by comparing the visible height with
 * ScreenScaler.viewHeight, moves the owner's container up while the keyboard is open and moves it
 * back when it closes. layoutShifted makes each opening and closing act once however many layout
 * passes occur, and savedY and savedOffset carry values from the open branch to the close branch.
 * Opening is acted on only while the owner is on page 1.
 */
package com.taldaro.viewer.view;

import android.view.ViewTreeObserver;

import com.taldaro.model.EventBus;
import com.taldaro.ui.Animations;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.model.KeyboardOpenedEvent;
import com.taldaro.viewer.model.OffsetRepeat;
import com.taldaro.viewer.model.KeyboardClosedEvent;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextSearchView owner;

    private boolean layoutShifted;
    private int savedOffset;
    private float savedY;
    private boolean searching;

    KeyboardLayoutListener(TextSearchView owner) {
        this.owner = owner;

        layoutShifted = false;
        savedOffset = 0;
        savedY = 0;
    }

    @Override
    public void onGlobalLayout() {
        int currentViewHeight = DisplayUtils.getVisibleHeight(owner.getContext());
        // A height loss above this counts as an open keyboard and one below it as closed; a loss
        // of exactly this much changes nothing.
        int tolerance = 150;

        if (!layoutShifted && ((ScreenScaler.viewHeight - currentViewHeight) > tolerance) &&
                owner.getPage() == 1) {
            // The upward move is reduced by this amount, the handle's height or else the gap below
            // the container: a keyboard of 800 with a handle of 100 moves the container up by 700.
            int adjustedValue = owner.getHandle() == null ? 0 : owner.getHandle().getHeight();

            if (adjustedValue == 0 && owner.getContainer() != null) {
                adjustedValue = ScreenScaler.viewHeight - owner.getContainer().getBottom();
            }

            layoutShifted = true;
            savedOffset = ScreenScaler.viewHeight - currentViewHeight; //keyboard height
            savedY = (owner.getContainer() == null) ? 0 : owner.getContainer().getY();
            Animations.animateProperty(owner.getContainer(), "y", 320, savedY, savedY - savedOffset + adjustedValue);
            // The book shrinks above the keyboard only for the search panel's own input.
            searching = owner.isFlagSet();
            if (searching) EventBus.post(new OffsetRepeat(savedOffset, true));
            EventBus.post(new KeyboardOpenedEvent());
        }

        if (layoutShifted && ((ScreenScaler.viewHeight - currentViewHeight) < tolerance)) {
            float y = owner.getContainer() == null ? 0f : owner.getContainer().getY();
            layoutShifted = false;
            Animations.animateProperty(owner.getContainer(), "y", 320, y, savedY);
            // The closing OffsetRepeat is posted only if the opening one was, and with the same
            // offset.
            if (searching) EventBus.post(new OffsetRepeat(savedOffset, false));
            searching = false;
            EventBus.post(new KeyboardClosedEvent());
        }
    }
}
