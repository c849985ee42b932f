/*
 * Opens the catalogue's category list dialog when the shared category title is clicked, by calling
 * StoreGridView.showStoreCodeDialog.
 */
package com.taldaro.container.store.ui;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final StoreGridView storeGrid;
	
	CategoryClickListener(StoreGridView storeGrid) {
		this.storeGrid = storeGrid;
	}
	@Override
	public void onClick(View view) {
		storeGrid.showStoreCodeDialog();
	}
}
