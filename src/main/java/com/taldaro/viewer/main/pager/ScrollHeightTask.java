/*
 * Resizes every pooled slot's scroll view to the adapter's current getSlotHeight();
 * setToolbarHidden posts it, delayed when hiding, so heights follow the toolbar flag.
 */
package com.taldaro.viewer.main.pager;

import android.view.ViewGroup;

class ScrollHeightTask implements Runnable
{
	final ViewerPagerAdapter owner;

	ScrollHeightTask(ViewerPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		for (PageViewHolder ps : owner.slots)
		{
			if (ps != null && ps.scrollView != null)
			{
				ViewGroup.LayoutParams lp = ps.scrollView.getLayoutParams();
				lp.height = owner.getSlotHeight();
				ps.scrollView.setLayoutParams(lp);
			}
		}
	}
}
