/*
 * Listener attached to the shelf grid pager. On each page change it selects the matching dot in
 * the fragment's page indicator, so dot positions equal page indices.
 */
package com.taldaro.container;

import android.support.v4.view.ViewPager;

/**
 * Moves the shelf page dots along with the grid pager.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ContainerMainFragment fragment;

    PageChangeListener(ContainerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageIndicator.setSelectedIndicator(position);
    }
}
