/*
 * Forwards each page the renderer shows to BaseMenuLayout.setCurrentPage and ignores stop and
 * rendering notices.
 */
package com.taldaro.viewer.view.menu;

import com.taldaro.viewer.cache.RenderListener;

class MenuPageListener implements RenderListener {
    final BaseMenuLayout owner;

    MenuPageListener(BaseMenuLayout baseMenuLayout) {
        owner = baseMenuLayout;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPageRendering(int page) {

    }

    @Override
    public void onPageShown(int page) {
        owner.setCurrentPage(page);
    }
}
