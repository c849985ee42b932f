/*
 * When a panel animation ends, shows the trim panel if the target is the recording mode and the
 * stop panel otherwise. It then stores the target as the view's mode, so the mode keeps its old
 * value for the whole animation.
 */
package com.taldaro.viewer.view.audio;

import android.animation.Animator;
import android.view.View;

class RecordAnimatorListener implements Animator.AnimatorListener {

	final RecordView recordView;
	final int targetMode;

	RecordAnimatorListener(RecordView ref, int next) {
		recordView = ref;
		targetMode = next;
	}

	@Override
	public void onAnimationEnd(Animator animation) {

		if (targetMode == recordView.recordingMode) {
			recordView.stopPanel.setVisibility(View.GONE);
			recordView.trimPanel.setVisibility(View.VISIBLE);
		} else {
			recordView.stopPanel.setVisibility(View.VISIBLE);
			recordView.trimPanel.setVisibility(View.GONE);
		}
		recordView.mode = targetMode;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
