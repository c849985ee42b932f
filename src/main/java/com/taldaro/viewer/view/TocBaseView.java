/*
 * A sliding panel for the table of contents. loadToc reads the "item" entries under the
 * "spindlebook" and "toc" nodes of PageInfo content, and getPageIndex turns an entry's "page"
 * child into a zero-based index. showPage and showPageWithToc attach the panel through
 * SlidingPanel.attachTo, the latter passing a field id for "toc_tag" only when flag is true.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.res.IdRes;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public abstract class TocBaseView extends SlidingPanel {
    private ArrayList<LObject> tocItems;

    public TocBaseView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(final View parent, final int p) {
        super.attachTo(parent, p, IdRes.toc_panel, -1);
    }

    public void showPageWithToc(final View parent, final int p, final boolean flag) {
        // When flag is false this passes -1, just as showPage does.
        final int tocPageIndex = flag ? resolveFieldId("toc_tag") : -1;
        super.attachTo(parent, p, IdRes.toc_panel, tocPageIndex);
    }

    protected int getPageIndex(final int tocIndex) {
        // TOC page values are one-based, so "12" gives 11; before loadToc has found items, every
        // index maps to 0.
        return (tocItems != null) ? Integer.parseInt(tocItems.get(tocIndex).getChildObject("page").value) - 1 : 0;
    }

    protected ArrayList<LObject> getTocItems() {
        return tocItems;
    }

    protected void loadToc() {
        final LObject pageEntry = PageInfo.getContent();

        if (pageEntry != null) {
            final LObject book = pageEntry.getChildObject("spindlebook");
            final LObject tocEntry = book.getChildObject("toc");

            if (tocEntry != null) {
                tocItems = tocEntry.getChildArray("item");
            }
        } else {
            // The toast appears only when there is no content; a book without a toc node leaves
            // tocItems unchanged.
            Toast.makeText(getContext(), DimenIds.toc_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
