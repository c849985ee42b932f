/*
 * Runs when a popup's hide animation ends: it calls the popup's dismiss listener, if any, with the
 * popup's view, then asks the queue to show the next popup.
 */
package com.taldaro.popup;

import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {

    final PopupQueue outer;
    private final ActivityToast popup;

    PopupAnimationListener(PopupQueue outer, ActivityToast popup) {
        this.outer = outer;
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (popup.getListener() != null) {
            popup.getListener().onDismiss(popup.getView());
        }

        // Showing the next popup from here makes it wait until the previous exit animation has
        // finished.
        outer.showNext();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
