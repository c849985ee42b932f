/*
 * Handles a tap on a portrait thumbnail: the grid position becomes a page through the adapter, a
 * PortraitPageSelectTask is posted on the grid to run after 540 ms, and the activity finishes
 * immediately.
 */
package com.taldaro.viewer.thumbnail;

import android.view.View;
import android.widget.AdapterView;

/* package */ class PortraitItemClickListener implements AdapterView.OnItemClickListener {
    final ThumbnailActivity activity;

    /* package */ PortraitItemClickListener(ThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int page = activity.adapter.pageAt(position);
        activity.gridView.postDelayed(new PortraitPageSelectTask(this, page), 540L);
        activity.finish();
    }
}
