/*
 * Listener for the show animation in SupplementLayouts.animateViewVisible. It makes the view
 * visible when the height animation starts and runs the optional callback when it ends; repeat and
 * cancel do nothing.
 */
package com.taldaro.viewer.supplement;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {
	final View view;
	final SupplementCallback callback;
	
	VisibilityAnimatorListener(View view, SupplementCallback callback) {
		this.view = view;
		this.callback = callback;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		if (callback != null) {
			callback.onFinished();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {}
	@Override
	public void onAnimationCancel(Animator animation) {}
}
