/*
 * Loads the bitmap for one supplement page off the UI thread and then shows it in that page's
 * ImageView. doInBackground picks the item at the index passed to execute, chooses a loader by the
 * item's view type and keeps the result in a field. onPostExecute reads that field on the UI
 * thread.
 */
package com.taldaro.viewer.supplement;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taldaro.viewer.cache.ResourceLoader;

class PageLoadTask extends AsyncTask<Integer, Void, Void> {
	final SupplementPagerAdapter owner;
	
	private Bitmap bitmap;
	private ImageView image;
	
	public PageLoadTask(SupplementPagerAdapter owner, ImageView image) {
		this.owner = owner;
		this.image = image;
	}
	
	@Override
	protected Void doInBackground(Integer... params) {
		return loadBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Void v) {
		showBitmap(v);
	}
	
	protected Void loadBitmap(Integer... index) {
		SupplementItem item = owner.items.get(index[0]);
		// For an item type outside these three cases, bitmap stays null and showBitmap sets
		// nothing.
		switch (item.type) {
		case SupplementSheet.VIEW_TYPE_PAGE:
			bitmap = ResourceLoader.getImageBitmap(owner.assets, item.page);
			break;
		case SupplementSheet.VIEW_TYPE_FILE:
			bitmap = ResourceLoader.getAnswerBitmap(owner.context, item.path);
			break;
		case SupplementSheet.VIEW_TYPE_IMAGE:
			bitmap = ResourceLoader.getResourceBitmap(owner.context, item.path);
			break;
		}
		return null;
	}
	
	protected void showBitmap(Void params) {
		super.onPostExecute(params);
		
		// A recycled bitmap cannot be drawn, so the image is only set when one was loaded and is
		// still usable.
		if (image != null && bitmap != null && !bitmap.isRecycled()) {
			image.setImageBitmap(bitmap);
		}
	}
}
