/*
 * On each page change, sets the store grid's category label to the title that StoreGridView gives
 * for that page index.
 */
package com.taldaro.container.store.ui;

import android.support.v4.view.ViewPager;

class StorePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final StoreGridView storeGrid;

	StorePageChangeListener(StoreGridView storeGrid) {
		this.storeGrid = storeGrid;
	}

	@Override
	public void onPageSelected(int position) {
		storeGrid.categoryText.setText(storeGrid.getCategoryTitle(position));
	}
}
