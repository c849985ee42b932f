/*
 * Contract between CurlView and its page source: a page count that bounds the index and the turns,
 * plus a bitmap for each index.
 */
package com.taldaro.viewer.main.curl;

import android.graphics.Bitmap;

/**
 * Supplies the curl view with the number of pages and a bitmap for each of them.
 */
public interface PageProvider {
    int getPageCount();

    /**
     * The bitmap of the page at index, or null when it cannot be had yet.
     */
    Bitmap getPage(int index);
}
