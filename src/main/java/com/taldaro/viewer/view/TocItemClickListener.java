package com.taldaro.viewer.view;

import android.view.View;
import android.widget.AdapterView;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.PageNavigateEvent;

class TocItemClickListener implements AdapterView.OnItemClickListener {
    final TocView toc;

    TocItemClickListener(TocView toc) {
        this.toc = toc;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View clickedView, int position, long id) {
        // The list position is mapped to a page through the TOC. The page shown now is sent as the
        // previous page. Pages past the page limit are not reached.
        int newPage = toc.getPageIndex(position);
        if (newPage >= ViewerConfig.getMaxPage()) return;
        int previous = PageRenderer.getInstance(toc.getContext()).getCurrentPage();
        EventBus.post(new PageNavigateEvent(newPage, previous));
    }
}
