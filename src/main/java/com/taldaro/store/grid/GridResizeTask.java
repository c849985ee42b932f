package com.taldaro.store.grid;

import android.widget.GridView;

/**
 * Controls the resize of the grid after initial layout.
 */
class GridResizeTask implements Runnable {
    /** Owner grid */
    final GridPagerAdapter owner;
    /** Grid adapter to be checked for revised resizing. */
    final ContentGridAdapter adapter;
    /** View to be checked. */
    final GridView grid;

    GridResizeTask(GridPagerAdapter owner, ContentGridAdapter adapter, GridView grid) {
        this.owner = owner;
        this.adapter = adapter;
        this.grid = grid;
    }

    @Override
    public void run() {
        // Pads the list to fill the measured height. The notify makes the grid show the added
        // cells.
        adapter.relayoutForHeight(grid.getHeight());
        adapter.notifyDataSetChanged();
    }
}
