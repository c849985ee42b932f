/*
 * Makes ViewPager page changes look like a turning cube. Every page is pinned over the pager's
 * current scroll offset. Each page is shrunk and rotated about its vertical axis according to
 * absPos, which is 1 at the centre and 0 one page away. A page is hidden once it is half a page or
 * more from the centre.
 */
package com.taldaro.viewer.main.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float absPos = 1f - Math.abs(position);

        view.setCameraDistance(12000);

        updateVisibility(view, position);
        updateTranslation(view);
        updateScale(view, position, absPos);
        updateRotation(view, position, absPos);
    }

    private void updateVisibility(View view, float position) {
        if (position < .5 && position > -.5) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    // Keeps every page pinned at the current scroll position of the pager
    private void updateTranslation(View view) {
        view.setTranslationX(((ViewPager) view.getParent()).getScrollX() - view.getLeft());
    }

    private void updateScale(View view, float position, float absPos) {
        view.setScaleX(position != 0 && position != 1 ? absPos : 1);
        view.setScaleY(position == 0 || position == 1 ? 1 : absPos);
    }

    private void updateRotation(View view, float position, float absPos) {
        if (position > 0) {
            // At position 0.25, absPos is 0.75 and the angle is -315, the same turn as 45 degrees;
            // at -0.25 it is 315, the same as -45.
            view.setRotationY(-180 * (1f + absPos));
        } else {
            view.setRotationY(180 * (1f + absPos));
        }
    }
}
