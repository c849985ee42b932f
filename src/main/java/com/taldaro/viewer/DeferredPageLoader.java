package com.taldaro.viewer;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.LayoutInitializedEvent;

class DeferredPageLoader implements Runnable {
	final BookActivity activity;

	DeferredPageLoader(BookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Pages per view is applied before the mode is set. LayoutInitializedEvent is posted last.
		activity.applyPagesPerView();
		activity.container.setMode(activity.getPageTurnAnimation());
		EventBus.post(new LayoutInitializedEvent());
	}
}
