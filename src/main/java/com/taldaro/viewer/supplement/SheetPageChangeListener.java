/*
 * Keeps the sheet's dot indicator in step with the pager by checking the radio button at the
 * selected page's position. Scroll callbacks are ignored.
 */
package com.taldaro.viewer.supplement;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class SheetPageChangeListener implements ViewPager.OnPageChangeListener {
	final SupplementSheet sheet;
	final RadioButton[] buttons;
	
	SheetPageChangeListener(SupplementSheet sheet, RadioButton[] buttons) {
		this.sheet = sheet;
		this.buttons = buttons;
	}
	
	@Override
	public void onPageSelected(int index) {
		// Skips a page index that has no matching button.
		if (buttons != null && buttons.length > index) {
			buttons[index].setChecked(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int idx) {}

	@Override
	public void onPageScrolled(int i, float f, int j) {}
}
