package com.taldaro.viewer.view;

import android.view.View;
import android.widget.AdapterView;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.PageNavigateEvent;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchView searchView;

    SearchItemClickListener(SearchView v) {
        this.searchView = v;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {
        int currentPage = PageRenderer.getInstance(searchView.getContext()).getCurrentPage();
        // position indexes searchView.results, so the adapter must be showing that list. Posts the
        // target page with the current page, then closes the search view by unchecking its menu
        // button, whose checked-change listener closes the panel. Pages past the page limit are
        // not reached.
        if (searchView.results.get(position).page >= ViewerConfig.getMaxPage()) return;
        EventBus.post(new PageNavigateEvent(searchView.results.get(position).page, currentPage));
        searchView.clearRadioGroup();
    }
}
