/*
 * Animation listener that hides its view once the animation finishes; start and repeat events are
 * ignored.
 */
package com.taldaro.viewer.cache;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view (GONE) when its animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {

	private final View view;

	AnimationEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the view also stops taking layout space.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
