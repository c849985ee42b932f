/*
 * Switches the store to the access code tapped in the list dialog, starting again at its first
 * category, and reloads through StoreController.loadCurrent.
 */
package com.taldaro.container.store.ui;

import com.taldaro.store.ItemClickListener;

class AccessCodeSelectListener implements ItemClickListener {
	final StoreController activity;
	
	AccessCodeSelectListener(StoreController activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		activity.accessCodeIndex = position;
		activity.categoryId = 0;
		activity.loadCurrent();
	}
}
