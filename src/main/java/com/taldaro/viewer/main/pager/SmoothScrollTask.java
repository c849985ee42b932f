/*
 * Smooth-scrolls one scroll view vertically by delta; scrollPageTo posts it to that view only when
 * the delta is positive.
 */
package com.taldaro.viewer.main.pager;

import com.taldaro.view.LockableScrollView;

class SmoothScrollTask implements Runnable
{
	final ViewerPagerAdapter owner;
	final LockableScrollView scrollView;
	final int delta;

	SmoothScrollTask(ViewerPagerAdapter owner, LockableScrollView scrollView, int delta) {
		this.owner = owner;
		this.scrollView = scrollView;
		this.delta = delta;
	}

	@Override
	public void run()
	{
		scrollView.smoothScrollBy(0, delta);
	}
}
