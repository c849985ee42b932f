/*
 * Applies each integer value of a ValueAnimator as the height of a view group.
 * SupplementLayouts.animateGroupVisible uses it to shrink the supplement layer toward 0.
 */
package com.taldaro.viewer.supplement;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.taldaro.ui.ViewAnimator;

final class GroupHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ViewGroup group;
	
	GroupHeightUpdateListener(ViewGroup group) {
		this.group = group;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		ViewAnimator.setHeight(group, (Integer) animation.getAnimatedValue());
	}
}
