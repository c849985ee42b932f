/*
 * Reacts to a panel's open and close animation. At start, an active panel builds its views and
 * posts StartTime with its content id. At end, an active panel binds its controls and an inactive
 * one finishes editing. Cancel and repeat do nothing here, though Android still calls
 * onAnimationEnd after a cancel.
 */
package com.taldaro.viewer.audio;

import android.animation.Animator;

import com.taldaro.model.EventBus;
import com.taldaro.model.StartTime;

class PanelAnimatorListener implements Animator.AnimatorListener {

    final BaseOverlayView panel;

    PanelAnimatorListener(BaseOverlayView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (panel.active) {
            panel.buildView();
            EventBus.post(new StartTime(panel.contentId));
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (panel.active) {
            panel.bindControls();
        } else {
            panel.finishEditing();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
