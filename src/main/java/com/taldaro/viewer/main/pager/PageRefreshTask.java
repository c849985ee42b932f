/*
 * Posted by the adapter's onPageScrolled: in double-page, single-spread mode with a scroll
 * pending, it gives the scroll controller slot pendingPage % 3's scroll view and applies the
 * scroll.
 */
package com.taldaro.viewer.main.pager;

class PageRefreshTask implements Runnable
{
	final ViewerPagerAdapter owner;

	PageRefreshTask(ViewerPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.renderer.isDoublePage() && owner.renderer.isSingleSpread())
		{
			if (owner.scrollController.isScrollPending())
			{
				int slotIndex = owner.scrollController.pendingPage % 3;
				if (slotIndex >= 0 && owner.slots[slotIndex] != null)
				{
					owner.scrollController.setScrollView(owner.slots[slotIndex].scrollView);
					owner.scrollController.applyPendingScroll();
				}
			}
		}
	}
}
