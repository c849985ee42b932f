/*
 * Starts an XML animation resource on a view with an AnimationEndListener built for that view
 * attached. When animation is turned off, the view is set to GONE at once instead.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewAnimations {
	public static void playAnimation(Context context, View view, int animId) {
		Animation anim = AnimationUtils.loadAnimation(context, animId);
		anim.setAnimationListener(new AnimationEndListener(view));
		view.startAnimation(anim);
	}
	
	public static void playAnimationOrHide(Context context, View view, int animId, boolean useAnimation) {
		if (useAnimation) {
			playAnimation(context, view, animId);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
