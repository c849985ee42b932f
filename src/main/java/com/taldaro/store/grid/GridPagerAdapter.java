/*
 * Base pager whose pages are GridViews built by createGridView. Each grid uses the same
 * column-count resource as ContentGridLayouter and posts a ShowDownloadDialogEvent when an item is
 * clicked. scheduleResize queues a GridResizeTask, which pads the adapter's contents to fill the
 * grid's measured height.
 */
package com.taldaro.store.grid;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.taldaro.container.resources.Animations;
import com.taldaro.container.resources.Strings;

/**
 * Base class for Pager adapter that displays grids as items.
 */
public abstract class GridPagerAdapter extends PagerAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object of each page is its view itself.
        return view.equals(object);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // NOP
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    protected boolean isGridView(View convert) {
        return convert != null && convert instanceof GridView;
    }

    protected GridView createGridView(Context context) {
        int numColumns = context.getResources().getInteger(Animations.e);

        GridView grid = new GridView(context);
        grid.setNumColumns(numColumns);
        grid.setVerticalScrollBarEnabled(false);
        grid.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        grid.setBackgroundColor(context.getResources().getColor(Strings.C));
        grid.setLayoutParams(new GridView.LayoutParams(
                GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
        grid.setOnItemClickListener(new GridItemClickListener(this));

        return grid;
    }


    /**
     * Requests relay-out of the grid with its height.
     */
    protected void scheduleResize(GridView gridView, ContentGridAdapter gridAdapter) {
        // Posting delays the relayout, so the grid's height is read after the view has been laid
        // out.
        gridView.post(new GridResizeTask(this, gridAdapter, gridView));
    }

}
