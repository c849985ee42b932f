/*
 * Keeps StoreController's categoryId equal to the selected pager page and refreshes the category
 * label, so the page index and the category id are the same number.
 */
package com.taldaro.container.store.ui;

import android.support.v4.view.ViewPager;

class AccessCodePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final StoreController controller;

	AccessCodePageChangeListener(StoreController controller) {
		this.controller = controller;
	}

	@Override
	public void onPageSelected(int position) {
		controller.categoryId = position;
		controller.updateCategoryText();
	}
}
