package com.taldaro.store.grid;

import android.view.View;
import android.widget.AdapterView;

import com.taldaro.container.holder.ShowDownloadDialogEvent;
import com.taldaro.model.EventBus;

/**
 * Carries out a click event.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    /** Owner container */
    final GridPagerAdapter owner;

    /** Constructor with the owning pager adapter. */
    GridItemClickListener(GridPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the clicked position is posted. The view, the id and the owner go unused, so
        // receivers map the position back to content.
        EventBus.post(new ShowDownloadDialogEvent(position));
    }
}
