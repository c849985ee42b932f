/*
 * Turns off the page image's hardware layer while a pinch zoom runs and turns it back on when the
 * zoom ends. This matches the layer type the adapter sets when it creates the page.
 */
package com.taldaro.viewer.supplement;

import android.view.View;
import android.widget.ImageView;

import com.taldaro.view.ZoomListener;

class ZoomLayerListener implements ZoomListener {
	
	final SupplementPagerAdapter adapter;
	final ImageView view;
	
	ZoomLayerListener(SupplementPagerAdapter adapter, ImageView view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onZoomEnd() {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	@Override
	public void onZoomStart() {
		view.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
