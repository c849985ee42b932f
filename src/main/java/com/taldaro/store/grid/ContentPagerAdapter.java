package com.taldaro.store.grid;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.taldaro.container.data.Content;

import java.util.ArrayList;

/**
 * Base class for adapters to support dynamic content grid.
 */
public abstract class ContentPagerAdapter extends GridPagerAdapter {
    /**
     * Updates the grid adapter with the given content list.
     *
     * @param grid the grid to be revised.
     * @param contents the updated content list.
     */
    protected void updateGridContent(GridView grid, ArrayList<Content> contents) {
        // Only a grid whose adapter is a ContentGridAdapter is updated. Any other adapter, or
        // none, leaves the grid untouched.
        ListAdapter adapter = grid.getAdapter();
        if (adapter != null && adapter instanceof ContentGridAdapter){
            ContentGridAdapter contentAdapter = (ContentGridAdapter)adapter;
            // setContents drops items without a bid and pads the list, so the adapter may end up
            // with a different size than the list given.
            contentAdapter.setContents(contents);
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks whether the list of content has changed for the given grid.
     *
     * @param grid the grid to be checked.
     * @param newContents the new list to be compared with the current list.
     * @return true if the number of items changed.
     */
    protected boolean isContentChanged(GridView grid, ArrayList<Content> newContents) {
        boolean changed = false;

        ListAdapter adapter = grid.getAdapter();
        if (adapter != null && adapter instanceof ContentGridAdapter){
            ContentGridAdapter contentAdapter = (ContentGridAdapter)adapter;
            // Only the item count is compared, so a list of the same size with other items reports
            // false. A grid without a ContentGridAdapter always reports false.
            changed = contentAdapter.hasSizeChanged(newContents);
        }

        return changed;
    }
}
