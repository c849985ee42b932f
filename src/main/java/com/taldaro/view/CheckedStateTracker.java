package com.taldaro.view;

import android.view.View;

/**
 * Keeps one checked child per group: a change unchecks the previously checked child and records
 * the new id.
 */
class CheckedStateTracker implements OnCheckedChangeListener {

    final CheckableGroup group;

    CheckedStateTracker(CheckableGroup group) {
        this.group = group;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCheckedChanged(CheckableImageButton checkable, boolean selected) {
        // Uncheck the previously checked child, if any
        if (group.checkedId != View.NO_ID) {
            group.setChildChecked(group.checkedId, false);
        }

        // Set the checked value to the new selection
        int id = checkable.getId();
        group.updateCheckedId(id);
    }
}
