/*
 * Static helpers for the supplement layer: flag constants for SupplementLayer.openFlags, sheet
 * height limits, child removal, deferred state restore, and height animations that show or
 * collapse a view. Showing grows the height from 0 to SupplementLayer.minSheetHeight, so that
 * value should be set before a supplement opens.
 */
package com.taldaro.viewer.supplement;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.ui.ViewAnimator;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.cache.PageRenderer;

public class SupplementLayouts {
	/**
	 * Each MASK_CLEAR value is ANDed into openFlags by the matching close handler in
	 * SupplementLayer, and each STATE value is ORed in on open.
	 */
	public static final int MASK_CLEAR_SHEET = 286331137;
	public static final int STATE_SHEET = 16;
	
	public static final int MASK_CLEAR_IMAGE = 286331152;
	public static final int STATE_IMAGE = 1;
	
	public static final int MASK_CLEAR_VIDEO = 286330897;
	public static final int STATE_VIDEO = 256;
	
	public static final int STATE_NONE = 0;
	
	public static int getMinSheetHeight(Context context) {
		// Example with viewHeight 1000: single-page mode gives 1000*9/20-5 = 445, otherwise
		// 1000*3/5 = 600. Multiplying before dividing keeps integer precision.
		return PageRenderer.getInstance(context).isSinglePage() ?
						ScreenScaler.viewHeight * 9 / 20 - 5 : ScreenScaler.viewHeight * 3 / 5;
	}
	
	public static int getMaxSheetHeight(Context context) {
		// Example: a 1920 px screen gives 1920*16/20 = 1536.
		return DisplayUtils.getScreenHeight(context) * 16 / 20;
	}
	
	public static void removeChildById(ViewGroup parent, int id) {
		View child = parent.findViewById(id);
		if (child != null) {
			parent.removeView(child);
		}
	}
	
	public static void restoreLater(View view, SupplementState state) {
		// Posting runs the runnable later on the UI thread, after the current restore call has
		// returned.
		view.post(new StateRestoreRunnable(state));
	}
	
	public static void setViewVisible(View view, boolean animated) {
		animateViewVisible(view, animated, null);
	}
	
	public static void animateViewVisible(View view, boolean animated, SupplementCallback callback) {		
		if (animated) {
			// Grows the height from 0 over 300 ms. The listener makes the view visible at the
			// start and calls callback, if one is given, at the end.
			ValueAnimator anim = ValueAnimator.ofInt(0, SupplementLayer.minSheetHeight);
			anim.setDuration(300);
			anim.addListener(new VisibilityAnimatorListener(view, callback));
			ViewValueUpdateListener listener = new ViewValueUpdateListener(view);
			anim.addUpdateListener(listener);
			anim.start();
		} else {
			view.setVisibility(View.VISIBLE);
			ViewAnimator.setHeight(view, SupplementLayer.minSheetHeight);
		}
	}
	
	/**
	 * Collapses the layer height to 0 and removes the child with the given id.
	 */
	public static void animateGroupVisible(ViewGroup view, boolean animated, int childId) {
		if (animated) {
			// The cast requires the view's layout params to be FrameLayout.LayoutParams.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			ValueAnimator anim = ValueAnimator.ofInt(params.height, 0);
			anim.setDuration(200);
			anim.addListener(new ChildRemovalListener(view, childId));
			GroupHeightUpdateListener listener = new GroupHeightUpdateListener(view);
			anim.addUpdateListener(listener);
			anim.start();
		} else {
			removeChildById(view, childId);
			ViewAnimator.setHeight(view, 0);
		}
	}
}
