/*
 * Handles a tap on a landscape thumbnail: the adapter maps the grid position to a page, a
 * LandPageSelectTask is posted on the grid to run after 540 ms, and the activity finishes at once.
 */
package com.taldaro.viewer.thumbnail;

import android.view.View;
import android.widget.AdapterView;

/* package */ class LandItemClickListener implements AdapterView.OnItemClickListener {
    final ThumbnailLandActivity activity;

    /* package */ LandItemClickListener(ThumbnailLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int page = activity.adapter.pageAt(position);
        activity.gridView.postDelayed(new LandPageSelectTask(this, page), 540L);
        activity.finish();
    }
}
