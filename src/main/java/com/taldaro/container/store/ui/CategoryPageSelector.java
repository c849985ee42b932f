/*
 * Moves the access-code content pager to the category chosen in the category dialog, using the
 * chosen position directly as the page index.
 */
package com.taldaro.container.store.ui;

import com.taldaro.container.store.OnCategorySelectedListener;

class CategoryPageSelector implements OnCategorySelectedListener {
	final StoreController activity;
	
	CategoryPageSelector(StoreController activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(int position) {
		activity.contentPager.setCurrentItem(position);
	}
}
