/*
 * Passes each double tap from a GestureDetector to PinchZoomLayout.zoomAt, whose result tells the
 * detector whether the event was consumed.
 */
package com.taldaro.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final PinchZoomLayout zoomLayout;

	DoubleTapListener(PinchZoomLayout layout) {
		zoomLayout = layout;
	}

	@Override public boolean onDoubleTap(MotionEvent event) {
		return zoomLayout.zoomAt(event);
	}
}
