/*
 * Turns a long press on an access code in the list dialog into the delete confirmation dialog for
 * that position.
 */
package com.taldaro.container.store.ui;

import com.taldaro.store.ItemLongClickListener;

class CategoryDeleteListener implements ItemLongClickListener {
	final StoreController activity;
	
	CategoryDeleteListener(StoreController activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(int position) {
		activity.showDeleteDialog(position);
	}
}
