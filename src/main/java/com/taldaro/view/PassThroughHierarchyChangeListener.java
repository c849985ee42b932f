/*
 * Hierarchy listener for a CheckableGroup that hooks CheckableImageButton children into the
 * group's checked-state tracking when they are added and unhooks them on removal. It then forwards
 * each event to the optional passThroughListener.
 */
package com.taldaro.view;

import android.view.View;
import android.view.ViewGroup;

class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final CheckableGroup group;
    ViewGroup.OnHierarchyChangeListener passThroughListener;

    PassThroughHierarchyChangeListener(CheckableGroup group) {
        this.group = group;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct button children of this group are handled. A child without an id is given
        // its hash code as id, since the group tracks the checked child by id.
        if (parent == group && child instanceof CheckableImageButton) {
            int id = child.getId();
            if (id == View.NO_ID) {
                id = child.hashCode();
                child.setId(id);
            }
            ((CheckableImageButton) child).setSecondaryListener(group.childCheckListener);
        }

        if (passThroughListener != null) {
            passThroughListener.onChildViewAdded(parent, child);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof CheckableImageButton) {
            ((CheckableImageButton) child).setSecondaryListener(null);
        }

        if (passThroughListener != null) {
            passThroughListener.onChildViewRemoved(parent, child);
        }
    }
}
