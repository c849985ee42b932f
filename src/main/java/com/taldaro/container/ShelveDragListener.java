/*
 * Reorders the shelf list when a drag ends in EDIT mode, then redraws and saves it; drops in other
 * modes change nothing.
 */
package com.taldaro.container;

import com.mobeta.android.dslv.DragSortListView;

class ShelveDragListener implements DragSortListView.DragSortListener {

    final ShelveListPopup popup;

    ShelveDragListener(ShelveListPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public void remove(int from) {
    }

    @Override
    public void drag(int from, int to) {
    }

    @Override
    public void drop(int from, int to) {
        if (ShelveMode.EDIT == popup.mode) {
            // Example: with [A, B, C] and drop(0, 2), removing A leaves [B, C], and inserting at 2
            // gives [B, C, A].
            String name = popup.shelveNames.remove(from);
            popup.shelveNames.add(to, name);
            popup.adapter.notifyDataSetChanged();
            popup.saveShelves(popup.shelveNames);
        }
    }
}
