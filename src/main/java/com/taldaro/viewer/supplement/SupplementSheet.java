/*
 * Sheet placed in the supplement layer that shows answer pages, answer files or reference images
 * in a pager with a dot indicator. The constructor wires the close button and the drag handle.
 * loadAnswerPages or showImages must then set the items and the view type. Closing posts an
 * EventBus event that SupplementLayer handles, and dragging the handle resizes the layer within
 * the limits the layer keeps.
 */
package com.taldaro.viewer.supplement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.taldaro.model.EventBus;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.model.AnswerSheetClosedEvent;
import com.taldaro.viewer.model.ReferenceImageClosedEvent;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class SupplementSheet extends RelativeLayout implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Item types read by PageLoadTask to pick a loader and by onClick to pick the close event.
	 */
	static final int VIEW_TYPE_PAGE = 100;
	static final int VIEW_TYPE_FILE = 101;
	static final int VIEW_TYPE_IMAGE = 102;

	private RelativeLayout layout;
	private ArrayList<SupplementItem> pages;
	private int viewType;

	public SupplementSheet(Context context, RelativeLayout layout, int id) {
		super(context);
		setId(id);
		LayoutInflater.from(context).inflate(LayoutIds2.supplement_sheet,
				this, true);
		
		// Only one child per id is kept: an earlier sheet with this id is removed before this one
		// is added.
		SupplementLayouts.removeChildById(layout, id);
		this.layout = layout;
		this.layout.addView(this);

		findViewById(IdRes.sheet_close).setOnClickListener(this);
		findViewById(IdRes.sheet_handle).setOnTouchListener(this);

		setBackgroundResource(DrawableIds.supplement_sheet_bg);
	}

	@Override
	public void onClick(View v) {
		// viewType is 0 until one of the loaders runs; in that case no case matches and no event
		// is posted.
		switch (viewType) {
		case VIEW_TYPE_PAGE:
		case VIEW_TYPE_FILE:
			EventBus.post(new AnswerSheetClosedEvent());
			break;
		case VIEW_TYPE_IMAGE:
			EventBus.post(new ReferenceImageClosedEvent());
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
			// Example: at height 600, a move with y 40 gives 640. It is applied only if it lies
			// between minSheetHeight and maxSheetHeight, so dragging keeps the layer within that
			// range.
			int height = (int) (params.height + event.getY()); 
			if (SupplementLayer.minSheetHeight <= height && height <= SupplementLayer.maxSheetHeight) {
				params.height += event.getY();
				layout.setLayoutParams(params);
			}
			break;
		}
		// Returning true consumes the gesture, so later ACTION_MOVE events keep reaching this
		// listener.
		return true;
	}

	/**
	 * Loads list of page/answer images into list of image paths.
	 */
	public void loadAnswerPages(int viewType, int pageNum) {
		
		// The answer sheet is looked up by page number plus 1.
		LObject answerSheet = PageInfo.getAnswerSheet(pageNum + 1);
		ArrayList<LObject> AnswerPages = answerSheet.getChildArray("answerpage");
		ArrayList<LObject> AnswerFiles = answerSheet.getChildArray("answerfile");

		ArrayList<SupplementItem> answers = new ArrayList<SupplementItem>();

		if (AnswerPages != null) {
			for (int i = 0; i < AnswerPages.size(); i++) {
				int page = Integer.parseInt(AnswerPages.get(i).getValue("Index"));

				// Example: Index 12 with beginningPageNum 3 becomes 12 - 2 = 10. A non-numeric
				// Index makes parseInt throw NumberFormatException.
				page -= ViewerConfig.beginningPageNum - 1;

				answers.add(new SupplementItem(VIEW_TYPE_PAGE, page));
			}
		}

		// Files are added after the pages, so answer pages come first in the pager.
		if (AnswerFiles != null) {
			for (int i = 0; i < AnswerFiles.size(); i++) {
				String path = AnswerFiles.get(i).getValue("Path");

				answers.add(new SupplementItem(VIEW_TYPE_FILE, path));
			}
		}

		this.viewType = viewType;
		pages = answers;
		populatePages();
	}

	/**
	 * loads one to one list of paths
	 */
	public void showImages(int imageType, String[] paths) {
		ArrayList<SupplementItem> images = new ArrayList<SupplementItem>();
		for (String path : paths) {
			images.add(new SupplementItem(VIEW_TYPE_IMAGE, path));
		}
		this.viewType = imageType;
		pages = images;
		populatePages();
	}

	/**
	 * Shares pager adapter for both page/images
	 */
	private void populatePages() {
		LockableViewPager pager = (LockableViewPager) findViewById(IdRes.sheet_pager);
		// Each call installs a fresh adapter over the current items.
		pager.setAdapter(new SupplementPagerAdapter(getContext(), pages));

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(12, 12);
		RadioGroup pageCount = (RadioGroup) findViewById(IdRes.sheet_indicator);

		// The indicator only appears for two or more items. Each dot is 12 by 12 px with 3 px side
		// margins, and the first dot starts checked.
		if (pages != null && pages.size() > 1) {
			pageCount.setVisibility(View.VISIBLE);
			
			params.setMargins(3, 0, 3, 0);
			RadioButton[] buttons = new RadioButton[pages.size()];
			
			for (int i = 0; i < pages.size(); i++) {
				buttons[i] = new RadioButton(getContext());
				buttons[i].setButtonDrawable(DrawableIds.indicator_button);
				buttons[i].setBackgroundResource(DrawableIds.indicator_bg);
				buttons[i].setLayoutParams(params);
				pageCount.addView(buttons[i]);
			}

			buttons[0].setChecked(true);
			pager.setOnPageChangeListener(new SheetPageChangeListener(this, buttons));
		} else {
			pageCount.setVisibility(View.GONE);
		}
	}
}
