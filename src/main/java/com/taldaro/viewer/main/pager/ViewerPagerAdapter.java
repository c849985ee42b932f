/*
 * Supplies ViewPager pages for the viewer from a fixed pool of three PageViewHolder slots, reused
 * by position % 3. instantiateItem inflates a single- or double-page layout into a slot, computes
 * its page indices and wires the page image, pen, link, quiz, blur and note layers; destroyItem
 * resets the slot and clears those layers. setPageBitmap later swaps in loaded bitmaps by page
 * index and marks loadedFlags, which decides what destroyItem recycles. The toolbar and note-bar
 * flags feed getSlotHeight, which sizes the scroll views, and the helper Runnables read the
 * package-private renderer, slots and scrollController fields.
 */
package com.taldaro.viewer.main.pager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.view.LockableScrollView;
import com.taldaro.view.PinchPageLayout;
import com.taldaro.view.ZoomListener;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.layer.BlurLayer;
import com.taldaro.viewer.layer.LinkLayer;
import com.taldaro.viewer.layer.NoteLayer;
import com.taldaro.viewer.layer.QuizLayer;
import com.taldaro.viewer.pen.PenDrawingView;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;
import com.taldaro.viewer.supplement.SupplementLayouts;
import com.taldaro.viewer.view.DrawerView;

public class ViewerPagerAdapter extends PagerAdapter implements ZoomListener
{
	/**
	 * Number of reusable slots; every slot lookup takes a position or page modulo this, so
	 * positions 0, 3 and 6 all share slot 0.
	 */
	private final static int POOL_SIZE = 3;
	/**
	 * Indices into each slot's per-side arrays: the first (or only) page, and the second page of a
	 * spread.
	 */
	private final static int INDEX_FIRST = 0;
	private final static int INDEX_SECOND = 1;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-private so PageRefreshTask and ScrollHeightTask can read them.
	 */
	PageRenderer renderer;
	PageViewHolder[] slots;
	PageScroller scrollController;
	/**
	 * These two flags only change what getSlotHeight returns; their setters push the new height to
	 * the scroll views.
	 */
	private boolean hideToolbar = false;
	private boolean noteBarVisible = false;
	/**
	 * Set once from SupplementLayouts.getMinSheetHeight and subtracted from the slot height while
	 * the toolbar is hidden.
	 */
	private int statusBarHeight = 0;
	/**
	 * Subtracted from the slot height while the note bar is visible; setBottomOffset stores it
	 * without resizing any view.
	 */
	private int bottomOffset = 0;
	/**
	 * Computed once in the constructor; nothing in this class recomputes it.
	 */
	private int pageCount;

	public ViewerPagerAdapter(Context context, View previewSlide)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.scrollController = new PageScroller();
		this.renderer = PageRenderer.getInstance(context);
		this.statusBarHeight = SupplementLayouts.getMinSheetHeight(context);

		// computePageCount reads renderer, so this must run after renderer is assigned.
		pageCount = computePageCount();
		slots = new PageViewHolder[POOL_SIZE];
		// Every holder is created up front; the other methods index slots without creating any.
		for (int i = 0; i < POOL_SIZE; i++)
		{
			slots[i] = new PageViewHolder();
		}
	}

	public View getCurrentView()
	{
		int curPage = renderer.getCurrentPage();
		if (slots != null)
		{
			for (PageViewHolder ph : slots)
			{
				if (ph.pageIndices[INDEX_FIRST] == curPage)
					return ph.pageView;
			}
		}
		return null;
	}

	/* for double page */
	public void onPageScrolled(int idx, float offset)
	{
		// Records the target index and the offset truncated to int, then posts PageRefreshTask so
		// the controller applies the scroll later.
		scrollController.scheduleScroll(idx, (int) offset);
		scrollController.postScroll(new PageRefreshTask(this));
	}

	@Override
	public int getCount()
	{
		return pageCount;
	}

	@Override
	public int getItemPosition(Object obj)
	{
		// Returning POSITION_NONE makes the ViewPager treat every item as changed on
		// notifyDataSetChanged, so it destroys and re-instantiates all of them.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup group, int index, Object objv)
	{
		View view = (View) objv;
		// The slot is reset only if it still holds this position; if position 4 was instantiated
		// before position 1 is destroyed, both map to slot 1 and the slot is left alone.
		int slotIndex = index % POOL_SIZE;
		if (slots[slotIndex].currentIndex == index)
		{
			slots[slotIndex].currentIndex = -1;
			// Page indices of -1 stop slotOfPage, setPageBitmap and the other page lookups from
			// matching this slot.
			slots[slotIndex].pageIndices[INDEX_FIRST] = -1;
			slots[slotIndex].pageIndices[INDEX_SECOND] = -1;
			// Only bitmaps delivered through setPageBitmap are recycled here. The bitmap set
			// during instantiateItem leaves loadedFlags false.
			if (slots[slotIndex].loadedFlags[INDEX_FIRST])
			{
				StorageUtils.recycleImage(slots[slotIndex].imageViews[INDEX_FIRST]);
			}
			if (slots[slotIndex].loadedFlags[INDEX_SECOND])
			{
				StorageUtils.recycleImage(slots[slotIndex].imageViews[INDEX_SECOND]);
			}
			// The null checks cover sides that instantiateItem left unfilled.
			for (LinkLayer lv : slots[slotIndex].linkLayers)
			{
				if (lv != null)
				{
					lv.clearViews();
				}
			}
			for (QuizLayer qv : slots[slotIndex].quizLayers)
			{
				if (qv != null)
				{
					qv.clearViews();
				}
			}
			for (NoteLayer nv : slots[slotIndex].noteLayers)
			{
				if (nv != null)
				{
					nv.clearViews();
				}
			}
		}
		// The view is removed from the pager in every case, whether or not the slot was reset.
		group.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, int position)
	{
		// The axes are crossed: horizontal padding comes from offsetY and vertical padding from
		// offsetX, matching the margins in fitLayoutParamsWithMargin.
		int paddingH = ScreenScaler.offsetY;
		int paddingV = ScreenScaler.offsetX;
		int layoutMode = this.renderer.getLayoutMode();
		int slotIndex = position % POOL_SIZE;
		// A slot that already holds this position is reused as is, and its view is returned
		// without being added to parent again.
		if (slots[slotIndex].currentIndex != position)
		{
			View view;
			// The double-page layout is used unless layoutMode is 1 or the renderer reports a
			// single spread; the same test picks the branch below.
			if (layoutMode != 1 && !this.renderer.isSingleSpread())
			{// double page
				view = inflater.inflate(LayoutIds2.viewer_double_page, parent, false);
			}
			else
			{// single page
				view = inflater.inflate(LayoutIds2.viewer_single_page, parent, false);
			}
			slots[slotIndex].pageView = view;
			slots[slotIndex].currentIndex = position;
			/* compute page index */
			slots[slotIndex].pageIndices[INDEX_FIRST] = (position) * renderer.getSpreadMode();
			slots[slotIndex].pageIndices[INDEX_SECOND] = slots[slotIndex].pageIndices[INDEX_FIRST] + 1;

			// The scroll view is sized before the branches, so both layouts start at the current
			// toolbar and note-bar height.
			slots[slotIndex].scrollView = (LockableScrollView) view.findViewById(IdRes.page_scroll);
			slots[slotIndex].scrollView.setLayoutParams(fitScrollHeight(slots[slotIndex].scrollView));
			if (layoutMode != 1 && !this.renderer.isSingleSpread())
			{
				// Without left binding both indices shift down by one, so position 0 gives pages
				// -1 and 0, and the range check below leaves the first side empty.
				if (!ViewerConfig.isLeftBinding)
				{
					--slots[slotIndex].pageIndices[INDEX_FIRST];
					--slots[slotIndex].pageIndices[INDEX_SECOND];
				}
				/* first page */
				if (slots[slotIndex].pageIndices[INDEX_FIRST] >= 0 && slots[slotIndex].pageIndices[INDEX_FIRST] < ViewerConfig.totalPage)
				{
					int page = slots[slotIndex].pageIndices[INDEX_FIRST];
					Bitmap bitmap = this.renderer.getPage(page);
					slots[slotIndex].imageViews[INDEX_FIRST] = (ImageView) view.findViewById(IdRes.first_page_image);
					slots[slotIndex].imageViews[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].imageViews[INDEX_FIRST]));
					slots[slotIndex].imageViews[INDEX_FIRST].setImageBitmap(bitmap);
					// A new pen view is created on each instantiation, added to the pen container,
					// and loaded from PathUtil.pngPathForPage for this page.
					slots[slotIndex].penLayers[INDEX_FIRST] = new PenDrawingView(context);
					slots[slotIndex].frameLayouts[INDEX_FIRST] = (FrameLayout) view.findViewById(IdRes.first_pen_container);
					slots[slotIndex].frameLayouts[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].frameLayouts[INDEX_FIRST]));
					slots[slotIndex].frameLayouts[INDEX_FIRST].addView(slots[slotIndex].penLayers[INDEX_FIRST]);
					slots[slotIndex].penLayers[INDEX_FIRST].openFile(PathUtil.pngPathForPage(context, page));
					slots[slotIndex].linkLayers[INDEX_FIRST] = (LinkLayer) view.findViewById(IdRes.first_link_layer);
					slots[slotIndex].linkLayers[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].linkLayers[INDEX_FIRST]));
					// Link, quiz and blur layers take a 1-based page number (page + 1), while the
					// note layer takes the 0-based index.
					slots[slotIndex].linkLayers[INDEX_FIRST].setPage(page + 1);
					slots[slotIndex].quizLayers[INDEX_FIRST] = (QuizLayer) view.findViewById(IdRes.first_quiz_layer);
					slots[slotIndex].quizLayers[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].quizLayers[INDEX_FIRST]));
					slots[slotIndex].quizLayers[INDEX_FIRST].setPage(page + 1);
					// Blur layers are only looked up and paged when ViewerConfig.allowCopy is set.
					if (ViewerConfig.allowCopy)
					{
						slots[slotIndex].blurLayers[INDEX_FIRST] = (BlurLayer) view.findViewById(IdRes.first_blur_layer);
						slots[slotIndex].blurLayers[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].blurLayers[INDEX_FIRST]));
						slots[slotIndex].blurLayers[INDEX_FIRST].setPage(page + 1);
					}
					slots[slotIndex].noteLayers[INDEX_FIRST] = (NoteLayer) view.findViewById(IdRes.first_note_layer);
					slots[slotIndex].noteLayers[INDEX_FIRST].setPage(page);
					// Reset because the holder is reused; a true left over from the previous
					// position would stop setPageBitmap from filling this page.
					slots[slotIndex].loadedFlags[INDEX_FIRST] = false;
				}

				/* second page */
				if (slots[slotIndex].pageIndices[INDEX_SECOND] >= 0 && slots[slotIndex].pageIndices[INDEX_SECOND] < ViewerConfig.totalPage)
				{
					// The same wiring as the first side, using the second_* view ids and the
					// second index.
					int page = slots[slotIndex].pageIndices[INDEX_SECOND];
					Bitmap bitmap = this.renderer.getPage(page);
					slots[slotIndex].imageViews[INDEX_SECOND] = (ImageView) view.findViewById(IdRes.second_page_image);
					slots[slotIndex].imageViews[INDEX_SECOND].setLayoutParams(fitLayoutParams(slots[slotIndex].imageViews[INDEX_SECOND]));
					slots[slotIndex].imageViews[INDEX_SECOND].setImageBitmap(bitmap);
					slots[slotIndex].penLayers[INDEX_SECOND] = new PenDrawingView(context);
					slots[slotIndex].frameLayouts[INDEX_SECOND] = (FrameLayout) view.findViewById(IdRes.second_pen_container);
					slots[slotIndex].frameLayouts[INDEX_SECOND].setLayoutParams(fitLayoutParams(slots[slotIndex].frameLayouts[INDEX_SECOND]));
					slots[slotIndex].frameLayouts[INDEX_SECOND].addView(slots[slotIndex].penLayers[INDEX_SECOND]);
					slots[slotIndex].penLayers[INDEX_SECOND].openFile(PathUtil.pngPathForPage(context, page));
					slots[slotIndex].linkLayers[INDEX_SECOND] = (LinkLayer) view.findViewById(IdRes.second_link_layer);
					slots[slotIndex].linkLayers[INDEX_SECOND].setLayoutParams(fitLayoutParams(slots[slotIndex].linkLayers[INDEX_SECOND]));
					slots[slotIndex].linkLayers[INDEX_SECOND].setPage(page + 1);
					slots[slotIndex].quizLayers[INDEX_SECOND] = (QuizLayer) view.findViewById(IdRes.second_quiz_layer);
					slots[slotIndex].quizLayers[INDEX_SECOND].setLayoutParams(fitLayoutParams(slots[slotIndex].quizLayers[INDEX_SECOND]));
					slots[slotIndex].quizLayers[INDEX_SECOND].setPage(page + 1);
					if (ViewerConfig.allowCopy)
					{
						slots[slotIndex].blurLayers[INDEX_SECOND] = (BlurLayer) view.findViewById(IdRes.second_blur_layer);
						slots[slotIndex].blurLayers[INDEX_SECOND].setLayoutParams(fitLayoutParams(slots[slotIndex].blurLayers[INDEX_SECOND]));
						slots[slotIndex].blurLayers[INDEX_SECOND].setPage(page + 1);
					}
					slots[slotIndex].noteLayers[INDEX_SECOND] = (NoteLayer) view.findViewById(IdRes.second_note_layer);
					slots[slotIndex].noteLayers[INDEX_SECOND].setPage(page);
					slots[slotIndex].loadedFlags[INDEX_SECOND] = false;
				}
			}
			else
			{// single page
				/* page */
				Bitmap bitmap = this.renderer.getPage(position);
				// This branch uses position directly as the page index rather than pageIndices,
				// and registers this adapter for zoom start and end.
				slots[slotIndex].zoomLayout = (PinchPageLayout) view.findViewById(IdRes.pinch_layout);
				slots[slotIndex].zoomLayout.setZoomListener(this);
				// Pinch zoom is locked when layoutMode is 1 or the device is in landscape.
				slots[slotIndex].zoomLayout.setZoomLocked(layoutMode == 1 || ViewerConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
				slots[slotIndex].imageViews[INDEX_FIRST] = (ImageView) view.findViewById(IdRes.page_image);
				slots[slotIndex].imageViews[INDEX_FIRST].setLayoutParams(fitLayoutParams(slots[slotIndex].imageViews[INDEX_FIRST]));
				slots[slotIndex].imageViews[INDEX_FIRST].setImageBitmap(bitmap);
				// With double-page rendering the image starts with no layer; onZoomEnd later gives
				// every active slot a hardware layer.
				if (renderer.isDoublePage()) {
					slots[slotIndex].imageViews[INDEX_FIRST].setLayerType(View.LAYER_TYPE_NONE, null);
				}
				slots[slotIndex].penLayers[INDEX_FIRST] = new PenDrawingView(context);
				slots[slotIndex].frameLayouts[INDEX_FIRST] = (FrameLayout) view.findViewById(IdRes.pen_container);
				// In landscape, margins offset the pen container; in portrait, the padding set
				// below does it instead.
				slots[slotIndex].frameLayouts[INDEX_FIRST].setLayoutParams(fitLayoutParamsWithMargin(slots[slotIndex].frameLayouts[INDEX_FIRST]));
				slots[slotIndex].frameLayouts[INDEX_FIRST].addView(slots[slotIndex].penLayers[INDEX_FIRST]);
				slots[slotIndex].penLayers[INDEX_FIRST].openFile(PathUtil.pngPathForPage(context, position));
				if (ViewerConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
					slots[slotIndex].frameLayouts[INDEX_FIRST].setPadding(paddingH, paddingV, paddingH, paddingV);
				}
				slots[slotIndex].linkLayers[INDEX_FIRST] = (LinkLayer) view.findViewById(IdRes.link_layer);
				// Link, quiz and blur layers get this padding in both orientations, unlike the pen
				// container.
				slots[slotIndex].linkLayers[INDEX_FIRST].setPadding(paddingH, paddingV, paddingH, paddingV);
				slots[slotIndex].linkLayers[INDEX_FIRST].setPage(position + 1);
				slots[slotIndex].quizLayers[INDEX_FIRST] = (QuizLayer) view.findViewById(IdRes.quiz_layer);
				slots[slotIndex].quizLayers[INDEX_FIRST].setPadding(paddingH, paddingV, paddingH, paddingV);
				slots[slotIndex].quizLayers[INDEX_FIRST].setPage(position + 1);
				if (ViewerConfig.allowCopy)
				{
					slots[slotIndex].blurLayers[INDEX_FIRST] = (BlurLayer) view.findViewById(IdRes.blur_layer);
					slots[slotIndex].blurLayers[INDEX_FIRST].setPadding(paddingH, paddingV, paddingH, paddingV);
					slots[slotIndex].blurLayers[INDEX_FIRST].setPage(position + 1);
				}
				slots[slotIndex].noteLayers[INDEX_FIRST] = (NoteLayer) view.findViewById(IdRes.note_layer);
				slots[slotIndex].noteLayers[INDEX_FIRST].setPage(position);
				slots[slotIndex].loadedFlags[INDEX_FIRST] = false;
			}
			parent.addView(slots[slotIndex].pageView);
		}
		return slots[slotIndex].pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		// Pages are identified by the view itself, because instantiateItem returns the slot's
		// pageView as the item key.
		return view.equals(obj);
	}

	@Override
	public void onZoomStart()
	{
		// Only slots that hold a position (currentIndex >= 0) are touched; the image drops its
		// layer during the gesture, and onZoomEnd restores a hardware layer.
		for (PageViewHolder ph : slots)
		{
			if (ph.currentIndex >= 0)
			{
				ph.imageViews[INDEX_FIRST].setLayerType(android.view.View.LAYER_TYPE_NONE, null);
			}
		}
	}

	@Override
	public void onZoomEnd()
	{
		for (PageViewHolder ph : slots)
		{
			if (ph.currentIndex >= 0)
			{
				ph.imageViews[INDEX_FIRST].setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
			}
		}
	}

	public int getFirstPageAt(int position)
	{
		// Reads whatever slot position % 3 holds, which can be another position sharing that slot,
		// or -1 after destroyItem.
		return slots[position % POOL_SIZE].pageIndices[INDEX_FIRST];
	}

	public int getSecondPageAt(int position)
	{
		return slots[position % POOL_SIZE].pageIndices[INDEX_SECOND];
	}

	public void setPageBitmap(int idx, Bitmap bitmap)
	{
		// Matches by page index, not position, so one bitmap updates every slot showing that page;
		// each side takes only the first bitmap after instantiation, and null or recycled bitmaps
		// are ignored.
		if (slots != null && bitmap != null && !bitmap.isRecycled())
		{
			for (PageViewHolder ps : slots)
			{
				if (ps.pageIndices[INDEX_FIRST] == idx)
				{
					if (!ps.loadedFlags[INDEX_FIRST])
					{
						ps.imageViews[INDEX_FIRST].setImageBitmap(bitmap);
						ps.loadedFlags[INDEX_FIRST] = true;
					}
				}
			}
			// Second sides are matched only when spread mode is 2.
			if (renderer != null && renderer.getSpreadMode() == 2)
			{
				for (PageViewHolder ps : slots)
				{
					if (ps.pageIndices[INDEX_SECOND] == idx)
					{
						if (!ps.loadedFlags[INDEX_SECOND])
						{
							ps.imageViews[INDEX_SECOND].setImageBitmap(bitmap);
							ps.loadedFlags[INDEX_SECOND] = true;
						}
					}
				}
			}
		}
	}

	public void setToolbarHidden(boolean hidden)
	{
		// The current slot is found before the flag changes, but the resize runs later in
		// ScrollHeightTask over all slots: 380 ms later when hiding, and posted at once when
		// showing.
		PageViewHolder current = slotOfPage(renderer.getCurrentPage());
		hideToolbar = hidden;
		if (current != null)
		{
			if (current.scrollView != null)
				current.scrollView.postDelayed(new ScrollHeightTask(this), hideToolbar ? 380 : 0);
		}
	}

	/**
	 * The slot showing page, on either side of a spread; slots are indexed by pager position.
	 */
	private PageViewHolder slotOfPage(int page)
	{
		for (PageViewHolder ps : slots)
		{
			if (ps != null && ps.pageIndices[INDEX_FIRST] == page)
				return ps;
		}
		// The right page of a spread (single-page slots also hold the next page as second).
		for (PageViewHolder ps : slots)
		{
			if (ps != null && ps.pageIndices[INDEX_SECOND] == page)
				return ps;
		}
		return null;
	}

	public boolean isToolbarHidden()
	{
		return hideToolbar;
	}

	public void setNoteBarVisible(boolean visible)
	{
		PageViewHolder current = slotOfPage(renderer.getCurrentPage());
		noteBarVisible = visible;
		if (current != null)
		{
			if (current.scrollView != null)
			{
				// Unlike setToolbarHidden, this resizes at once, applying the current slot's
				// LayoutParams instance with the new height to every slot's scroll view.
				ViewGroup.LayoutParams lp = current.scrollView.getLayoutParams();
				lp.height = getSlotHeight();
				for (PageViewHolder ps : slots)
				{
					if (ps != null && ps.scrollView != null) ps.scrollView.setLayoutParams(lp);
				}
			}
		}
	}

	public boolean isNoteBarVisible()
	{
		return noteBarVisible;
	}
	private int computeScrollDelta(int currentY, int viewportBottom)
	{
		// For example, bottom 1500, slot height 1000, scrollY 200 and offsetX 30 give 1500 - 1000
		// - 200 + 30 = 330.
		return viewportBottom - getSlotHeight() - currentY + ScreenScaler.offsetX;
	}

	public void scrollPageTo(int postion, int testResultBottom)
	{
		int slotIndex = postion % POOL_SIZE;
		LockableScrollView scrollView = slots[slotIndex].scrollView;
		if (scrollView != null)
		{
			int delta = computeScrollDelta(scrollView.getScrollY(), testResultBottom);
			// A zero or negative delta scrolls nothing; otherwise the scroll is posted to the
			// view's own queue.
			if (delta > 0)
			{
				scrollView.post(new SmoothScrollTask(this, scrollView, delta));
			}
		}
	}

	public void setBottomOffset(int offset)
	{
		this.bottomOffset = offset;
	}

	public void bindPageLayout(DrawerView drawerView)
	{
		int curPage = renderer.getCurrentPage();
		// Slots are indexed by position, so this page % 3 lookup matches only when a slot's first
		// page equals its position, as with spread mode 1.
		int slotIndex = curPage % POOL_SIZE;
		if (slots[slotIndex].pageIndices[INDEX_FIRST] == curPage)
		{
			// zoomLayout is only assigned by the single-page branch of instantiateItem.
			if (slots[slotIndex].zoomLayout != null)
			{
				// Unlocks scrolling and attaches the drawer to the pen container, only for slots
				// built by the single-page branch.
				slots[slotIndex].scrollView.setScrollLocked(false);
				drawerView.setToolButton(slots[slotIndex].frameLayouts[INDEX_FIRST]);
				drawerView.attachDrawer(slots[slotIndex].frameLayouts[INDEX_FIRST]);
			}
		}
	}

	public void unbindPageLayout(DrawerView drawerView)
	{
		int curPage = renderer.getCurrentPage();
		int slotIndex = curPage % POOL_SIZE;
		if (slots[slotIndex].pageIndices[INDEX_FIRST] == curPage)
		{
			// Locks scrolling and detaches the drawer, using the same page % 3 lookup as
			// bindPageLayout but without the zoomLayout check.
			slots[slotIndex].scrollView.setScrollLocked(true);
			drawerView.detach();
		}
	}

	public void setScrollEnabled(boolean enabled)
	{
		int curPage = renderer.getCurrentPage();
		for (PageViewHolder ps : slots)
		{
			// Either side can match, so with one page per slot, current page 5 affects both
			// position 5 (first 5) and position 4 (second 5); enabled is passed straight to
			// setScrollLocked.
			if (ps.pageIndices[INDEX_FIRST] == curPage || ps.pageIndices[INDEX_SECOND] == curPage)
			{
				ps.scrollView.setScrollLocked(enabled);
			}
		}
	}

	final int getSlotHeight()
	{
		int height =  ScreenScaler.translateY;
		// For example, translateY 1800, statusBarHeight 200 and offsetX 20 with the toolbar hidden
		// give 1800 - 200 + 20 + 60 = 1680; a visible note bar then subtracts bottomOffset and
		// adds offsetX again.
		if(hideToolbar) height = height - statusBarHeight + ScreenScaler.offsetX + 60;
		if(noteBarVisible) height = height -  bottomOffset + ScreenScaler.offsetX;
		return height;
	}

	private FrameLayout.LayoutParams fitLayoutParams(View view)
	{
		// Mutates and returns the view's own params, sized to the renderer's page width and
		// height; the view must carry FrameLayout.LayoutParams, or the cast throws
		// ClassCastException.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.height =  renderer.getPageHeight();
		layoutParams.width =  renderer.getPageWidth();
		return layoutParams;
	}

	private FrameLayout.LayoutParams fitLayoutParamsWithMargin(View view)
	{
		FrameLayout.LayoutParams layoutParams = fitLayoutParams(view);
		if (ViewerConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			layoutParams.topMargin = ScreenScaler.offsetX;
			layoutParams.leftMargin = ScreenScaler.offsetY;
		}
		return layoutParams;
	}

	private ViewGroup.LayoutParams fitScrollHeight(LockableScrollView scroll)
	{
		// Changes the existing params object; the caller still passes it to setLayoutParams so the
		// new height takes effect.
		ViewGroup.LayoutParams lp = scroll.getLayoutParams();
		lp.height = getSlotHeight();
		return lp;
	}
	private int computePageCount()
	{
		int count;
		int spreadMode = renderer.getSpreadMode();
		int totalPage = ViewerConfig.getMaxPage();
		// With spread mode 2 and left binding, 7 pages give 7/2 + 7%2 = 4 positions; without it, 6
		// pages give 6/2 + 1 = 4, where left binding gives 3, leaving room for the one-page shift
		// in instantiateItem.
		if (spreadMode == 2)
		{
			if (ViewerConfig.isLeftBinding)
				count = totalPage / spreadMode + totalPage % spreadMode;
			else
				count = totalPage / spreadMode + 1;
		}
		else
		{
			// Any other spread mode uses one position per page.
			count = totalPage;
		}
		return count;
	}
}
