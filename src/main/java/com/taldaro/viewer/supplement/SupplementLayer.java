/*
 * Hosts the answer sheet, the reference image sheet and the video player as children of one
 * layout, and drives them from EventBus events. It subscribes only while attached to a window.
 * openFlags holds one bit for each open supplement. An open handler sets its bit and shows the
 * layer only if no bit was set before. A close handler clears its bit and then either collapses
 * the whole layer, when no bit remains, or removes just that child. Restoring saved state posts
 * the same open events again.
 */
package com.taldaro.viewer.supplement;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.LayoutInitializedEvent;
import com.taldaro.viewer.model.EnabledHolder;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.AnswerSheetClosedEvent;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.PositionAnim;
import com.taldaro.viewer.model.ReferenceImageClosedEvent;
import com.taldaro.viewer.res.IdRes;
import com.squareup.otto.Subscribe;

public class SupplementLayer extends RelativeLayout {
	/**
	 * openType holds the page position of the open answer sheet, or this value when no sheet is
	 * open.
	 */
	private static final int CLOSE_TYPE = -1;

	private int openType = CLOSE_TYPE;
	private int openFlags = 0;

	private String[] imagePaths;
	private String videoPath;

	private SupplementSheet sheet;
	private VideoPlayerView videoPlayer;

	/**
	 * Set on LayoutInitializedEvent and read by SupplementLayouts and SupplementSheet. Both stay 0
	 * until that event arrives.
	 */
	public static int minSheetHeight, maxSheetHeight;

	public SupplementLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSaveEnabled(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.register(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.unregister(this);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// With nothing open or no children there is nothing to rebuild, so only the superclass
		// state is saved.
		if (openFlags == SupplementLayouts.STATE_NONE || getChildCount() <= 0) {
			return superState;
		} else {
			return new SupplementState(superState, this, openType, imagePaths,
					videoPlayer);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof SupplementState) {
			SupplementState ss = (SupplementState) state;
			// Rebuilding is deferred through a posted runnable. super must receive the unwrapped
			// superclass state, not this wrapper.
			SupplementLayouts.restoreLater(this, ss);
			state = ss.getSuperState();
		}
		super.onRestoreInstanceState(state);
	}

	/**
	 * Launches supplement sheet with the answer pages and files of a page.
	 */
	@Subscribe
	public void onOpenSheet(PositionAnim holder) {
		// Reopening the position already shown is ignored. A different position replaces the
		// sheet, because the new SupplementSheet removes any child with the same id.
		if (openType != holder.position) {
			int preFlag = openFlags;
			openType = holder.position;
			openFlags |= SupplementLayouts.STATE_SHEET;

			sheet = new SupplementSheet(getContext(), this,
					IdRes.sheet_answer);
			sheet.loadAnswerPages(SupplementSheet.VIEW_TYPE_PAGE, holder.position);
			// The layer is only shown for the first open supplement; otherwise it is already
			// visible.
			if (preFlag == 0) {
				SupplementLayouts.setViewVisible(this,
						holder.animated);
			}
		}
	}

	@Subscribe
	public void onCloseSheet(AnswerSheetClosedEvent event) {
		openType = CLOSE_TYPE;
		// Example: with the sheet and an image open, clearing the sheet flag leaves the image flag
		// set, so only the sheet child is removed and the layer keeps its height.
		openFlags &= SupplementLayouts.MASK_CLEAR_SHEET;
		if (openFlags == SupplementLayouts.STATE_NONE) {
			SupplementLayouts.animateGroupVisible(this, true,
					IdRes.sheet_answer);
		} else {
			SupplementLayouts.removeChildById(this, IdRes.sheet_answer);
		}
	}

	@Subscribe
	public void onOpenImage(NameList event) {
		// Lists are compared only by their first path; a list with the same first path is not
		// reloaded.
		if (imagePaths == null || imagePaths.length == 0
				|| !imagePaths[0].equals(event.names[0])) {
			int oldFlags = openFlags;
			imagePaths = event.names;
			openFlags |= SupplementLayouts.STATE_IMAGE;
			sheet = new SupplementSheet(getContext(), this,
					IdRes.sheet_image);
			sheet.showImages(SupplementSheet.VIEW_TYPE_IMAGE, event.names);

			if (oldFlags == SupplementLayouts.STATE_NONE) {
				SupplementLayouts.setViewVisible(this, event.ordered);
			}
		}
	}

	@Subscribe
	public void onCloseImage(ReferenceImageClosedEvent event) {
		imagePaths = null;
		openFlags &= SupplementLayouts.MASK_CLEAR_IMAGE;
		if (openFlags == SupplementLayouts.STATE_NONE) {
			SupplementLayouts.animateGroupVisible(this, true,
					IdRes.sheet_image);
		} else {
			SupplementLayouts.removeChildById(this,
					IdRes.sheet_image);
		}
	}

	@Subscribe
	public void onOpenVideo(FrameSequence event) {
		if (videoPath == null || !videoPath.equals(event.tag)) {
			int oldFlags = openFlags;
			videoPath = event.tag;
			openFlags |= SupplementLayouts.STATE_VIDEO;

			// The old player's progress is saved before a new player replaces it.
			if (videoPlayer != null) {
				videoPlayer.saveProgress();
			}
			videoPlayer = new VideoPlayerView(getContext(), this);
			// path is used to check for name uniqueness
			videoPlayer.loadSource(event.code, event.tag);
			if (event.frames != null) {
				videoPlayer.setSubtitles(event.frames);
			}
			// A start of 0 or less means there is no saved playback to resume.
			if (event.start > 0) {
				videoPlayer.restoreState(event.start, event.end,
						event.active);
			}

			if (oldFlags == SupplementLayouts.STATE_NONE) {
				SupplementLayouts.setViewVisible(this, event.loaded);
			}
		}
	}

	@Subscribe
	public void onCloseVideo(EnabledHolder event) {
		if (videoPath != null) {
			videoPath = null;
		}
		openFlags &= SupplementLayouts.MASK_CLEAR_VIDEO;
		if (openFlags == SupplementLayouts.STATE_NONE) {
			SupplementLayouts.animateGroupVisible(this, true,
					IdRes.sheet_video);
		} else {
			SupplementLayouts.removeChildById(this,
					IdRes.sheet_video);
		}
	}

	@Subscribe
	public void onLayoutInitialized(LayoutInitializedEvent event) {
		// Both limits depend on the screen and the page mode, so they are recomputed on every
		// layout initialization.
		minSheetHeight = SupplementLayouts.getMinSheetHeight(getContext());
		maxSheetHeight = SupplementLayouts.getMaxSheetHeight(getContext());
	}
}
