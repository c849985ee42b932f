/*
 * Pager adapter that inflates one zoomable, scroll-locked image page for each SupplementItem. Each
 * page is filled asynchronously by a PageLoadTask, which reads this adapter's items, context and
 * assets. Pages are keyed by their own root view, and their images are recycled when the pager
 * destroys them.
 */
package com.taldaro.viewer.supplement;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.view.LockableScrollView;
import com.taldaro.view.PinchZoomLayout;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;

import java.util.ArrayList;

public class SupplementPagerAdapter extends PagerAdapter {
	Context context;
	AssetManager assets;
	ArrayList<SupplementItem> items;

	public SupplementPagerAdapter(Context context, ArrayList<SupplementItem> paths) {
		assets = context.getAssets();
		this.context = context;
		this.items = paths;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object key) {
		// instantiateItem returns the page view itself as the key, so the view and the key are the
		// same object.
		return v.equals(key);
	}

	@Override
	public int getItemPosition(Object obj) {
		// POSITION_NONE makes the pager treat every page as changed and rebuild it on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int idx) {
		View view = LayoutInflater.from(context).inflate(
				LayoutIds2.supplement_page, null);

		LockableScrollView scrollView = (LockableScrollView) view
				.findViewById(IdRes.page_scroll);
		PinchZoomLayout layout = (PinchZoomLayout) view
				.findViewById(IdRes.page_zoom);
		final ImageView image = (ImageView) view
				.findViewById(IdRes.page_image);

		// The image uses a hardware layer while idle. ZoomLayerListener drops that layer during a
		// pinch zoom and restores it afterwards.
		image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		layout.setZoomListener(new ZoomLayerListener(this, image));

		scrollView.setScrollLocked(true);

		// The view is attached first; its image is filled in later by the task, which looks up the
		// item at idx.
		parent.addView(view);
		(new PageLoadTask(this, image)).execute(idx);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup parent, int index, Object obj) {
		View curl = (View) obj;
		if (parent != null && curl != null) {
			StorageUtils.recycleImage((ImageView) curl
					.findViewById(IdRes.page_image));
		}
		parent.removeView(curl);
	}
}
