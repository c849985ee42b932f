/*
 * Groups a CurlView with a mutable position point and a progress value.
 */
package com.taldaro.viewer.main.curl;

import android.graphics.PointF;

class CurlState {
    final CurlView view;
    PointF position;
    float progress;

    CurlState(CurlView view) {
        this.view = view;
        position = new PointF();
    }

}
