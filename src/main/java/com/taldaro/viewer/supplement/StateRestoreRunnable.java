/*
 * Rebuilds saved supplement state by posting one open event to the EventBus for each saved child
 * id. SupplementLayer handles these events to recreate its answer sheet, image sheet and video
 * player.
 */
package com.taldaro.viewer.supplement;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.PositionAnim;
import com.taldaro.viewer.res.IdRes;

final class StateRestoreRunnable implements Runnable {
	final SupplementState state;
	
	StateRestoreRunnable(SupplementState state) {
		this.state = state;
	}
	
	@Override
	public void run() {
		if (state != null && state.childIds != null && state.childIds.length > 0) {
			// Events are posted in the saved child order, so the children are added back in that
			// order.
			for (int id : state.childIds) {
				if (id == IdRes.sheet_answer) {
					// The answer and image events carry false, which the layer passes on as its
					// animated flag.
					EventBus.post(new PositionAnim(state.sheetType, false));
				} else if (id == IdRes.sheet_image) {
					EventBus.post(new NameList(state.imagePaths, false));
				} else if (id == IdRes.sheet_video) {
					EventBus.post(new FrameSequence(state));
				}
			}
		}
	}
}
