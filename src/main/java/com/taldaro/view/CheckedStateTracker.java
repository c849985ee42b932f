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
        // Changes made by the group itself are already accounted for.
        if (group.protectFromCheckedChange) {
            return;
        }

        // An unchecked child is not the checked one; unchecking the checked child clears the
        // selection.
        if (!selected) {
            if (checkable.getId() == group.checkedId) {
                group.updateCheckedId(View.NO_ID);
            }
            return;
        }

        // Uncheck the previously checked child, if any
        if (group.checkedId != View.NO_ID) {
            group.protectFromCheckedChange = true;
            group.setChildChecked(group.checkedId, false);
            group.protectFromCheckedChange = false;
        }

        // Set the checked value to the new selection
        int id = checkable.getId();
        group.updateCheckedId(id);
    }
}
