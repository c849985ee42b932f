package com.taldaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 
 * CheckableGroup keeps track of the checked CheckableImageButton child and
 * notifies a registered listener with the id of the checked child.
 * 
 *
 */
public class CheckableGroup extends LinearLayout {

	/**
	 * -1 means no child is checked.
	 */
	int checkedId = -1;
	/**
	 * Set while the group itself changes children, so the tracker ignores those changes.
	 */
	boolean protectFromCheckedChange = false;
	private OnGroupCheckedListener checkedChangeListener;
	private PassThroughHierarchyChangeListener hierarchyForwarder;
	OnCheckedChangeListener childCheckListener = new CheckedStateTracker(this);

	public CheckableGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installed through super so the override below cannot replace it. Listeners set by
		// callers are stored on the forwarder instead.
		hierarchyForwarder = new PassThroughHierarchyChangeListener(this);
		super.setOnHierarchyChangeListener(hierarchyForwarder);
	}

	@Override public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		hierarchyForwarder.passThroughListener = listener;
	}

	/**
	 * Records the child whose identifier is passed in parameter as the checked one,
	 * unchecking the previously checked child. Using -1 as the identifier clears the selection.
	 * @param id The id of the child to select in this group
	 * 
	 */
	public void check(int id) {
		// Checking the current id again returns without a callback. check(-1) always notifies,
		// even when nothing was checked.
		if (id != -1 && (id == checkedId)) {
			return;
		}

		protectFromCheckedChange = true;
		if (checkedId != -1) {
			setChildChecked(checkedId, false);
		}

		if (id != -1) {
			setChildChecked(id, true);
		}
		protectFromCheckedChange = false;

		updateCheckedId(id);
	}

	/**
	 * The listener receives the new id, or -1 when the selection is cleared.
	 */
	final void updateCheckedId(int id) {
		checkedId = id;
		if (checkedChangeListener != null) {
			checkedChangeListener.onGroupChecked(this, checkedId);
		}
	}

	final void setChildChecked(int id, boolean checked) {
		// Ids that are not found, or that are not CheckableImageButton, are ignored.
		View view = findViewById(id);
		if (view != null && view instanceof CheckableImageButton) {
			((CheckableImageButton) view).setChecked(checked);
		}
	}

	/**
	 * @return The id of the currently checked child in this group or -1 if no child
	 *         is checked.
	 * 
	 */
	public int getCheckedId() {
		return checkedId;
	}

	/**
	 * Clears the selection. When the selection is cleared, {@link #getCheckedId()} returns -1.
	 */
	public void clearCheck() {
		check(-1);
	}

	public void setOnCheckedChangeListener(OnGroupCheckedListener listener) {
		checkedChangeListener = listener;
	}

}
