package com.taldaro.viewer.supplement;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * Removes the child with the given id once the collapse animation ends.
 */
final class ChildRemovalListener implements Animator.AnimatorListener {
	final ViewGroup group;
	final int childId;
	
	ChildRemovalListener(ViewGroup group, int childId) {
		this.group = group;
		this.childId = childId;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		SupplementLayouts.removeChildById(group, childId);
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {}
	@Override
	public void onAnimationCancel(Animator animation) {}
}
