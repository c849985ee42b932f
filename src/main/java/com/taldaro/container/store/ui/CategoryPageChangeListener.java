/*
 * Moves the catalogue pager to the category picked in the list dialog and sets the title text to
 * that category, keeping the two in step.
 */
package com.taldaro.container.store.ui;

import com.taldaro.store.ItemClickListener;

class CategoryPageChangeListener implements ItemClickListener {
	final StoreGridView storeGrid;
	
	CategoryPageChangeListener(StoreGridView storeGrid) {
		this.storeGrid = storeGrid;
	}

	@Override
	public void onItemClick(int position) {
		storeGrid.storePager.setCurrentItem(position);
		storeGrid.categoryText.setText(storeGrid.getCategoryTitle(position));
	}
}
