/*
 * Keeps the guide's page indicators in step with the pager; only page selection is handled, and
 * the scroll callbacks are empty.
 */
package com.taldaro.viewer.activity;

import android.support.v4.view.ViewPager;

/**
 * Checks the indicator of the guide page shown.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserGuide activity;

    GuidePageChangeListener(UserGuide activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        // The page number indexes pageIndicators directly, so UserGuide needs one indicator per
        // adapter page; nothing here unchecks the previous one.
        activity.pageIndicators[page].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
