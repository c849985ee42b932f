/*
 * Keeps the guide indicators in step with the pager by checking the radio button whose index
 * equals the newly selected page; scroll events are ignored.
 */
package com.taldaro.container.check;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideDialog dialog;

    GuidePageChangeListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // A page index of six or more would throw ArrayIndexOutOfBoundsException, since the dialog
        // holds six indicators.
        dialog.indicators[page].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
