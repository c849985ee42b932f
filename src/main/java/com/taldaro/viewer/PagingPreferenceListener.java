/*
 * Reacts only to the paging_animation preference: it empties the bitmap cache and has the activity
 * redisplay the page with the turn animation recomputed by getPageTurnAnimation.
 */
package com.taldaro.viewer;

import android.content.SharedPreferences;

import com.taldaro.viewer.cache.BitmapCache;

class PagingPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final AbsBookActivity activity;

	PagingPreferenceListener(AbsBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("paging_animation".equals(key)) {
			BitmapCache.release();
			activity.showPage(activity.getPageTurnAnimation());
		}
	}
}
