/*
 * Backs the curl view with the shared PageRenderer instance and bounds page indexes by the
 * configured page maximum.
 */
package com.taldaro.viewer.main.curl;

import android.content.Context;
import android.graphics.Bitmap;

import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;

/**
 * Pages of the open book for the curl view: the count honours the page limit, and the bitmaps
 * are the renderer's quick page images (the full page arrives later through setPageBitmap).
 */
public class ViewerPageProvider implements PageProvider {
    private final PageRenderer renderer;

    public ViewerPageProvider(Context context) {
        renderer = PageRenderer.getInstance(context);
    }

    @Override
    public int getPageCount() {
        return ViewerConfig.getMaxPage();
    }

    @Override
    public Bitmap getPage(int index) {
        // Out-of-range indexes return null without reaching the renderer; with a maximum of 10,
        // index 10 gives null.
        if (index < 0 || index >= getPageCount()) {
            return null;
        }
        return renderer.getPage(index);
    }
}
