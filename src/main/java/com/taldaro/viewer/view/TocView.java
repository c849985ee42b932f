/*
 * Table-of-contents panel: showPage opens it anchored to a button, has the superclass load the
 * entries, fills the list from getTocItems and sends item clicks to a TocItemClickListener.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.adapter.TocAdapter;

public class TocView extends TocBaseView {
    private ListView tocList;

    public TocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showPage(View button, int orientation) {

        super.showPageWithToc(button, orientation, false);

        // Must run before getTocItems so the adapter receives the loaded entries.
        super.loadToc();
        tocList = (ListView) findViewById(ViewerIds.tocList);
        tocList.setAdapter(new TocAdapter(getContext(), getTocItems()));
        tocList.setOnItemClickListener(new TocItemClickListener(this));
    }

}
