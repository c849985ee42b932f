/*
 * Sets a view's height to each integer value of the animation.
 * SupplementLayouts.animateViewVisible uses it to grow a supplement from 0 to the minimum sheet
 * height.
 */
package com.taldaro.viewer.supplement;

import android.animation.ValueAnimator;
import android.view.View;

import com.taldaro.ui.ViewAnimator;

final class ViewValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final View view;

	ViewValueUpdateListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewAnimator.setHeight(view, (Integer) animation.getAnimatedValue());
	}
}
