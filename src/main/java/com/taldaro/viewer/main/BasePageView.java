/*
 * Adapts the generic BookMode lifecycle, drawing and panel calls to abstract hooks of a page-curl
 * implementation. It also records the last panel and drag flags so that subclasses and callers can
 * query them.
 */
package com.taldaro.viewer.main;

import android.graphics.Bitmap;

/**
 * Base of the page-curl mode. Maps the BookMode calls of BookContainer onto the curl view's own
 * names: the bottom sheet (panel open) is the supplement, the keyboard slide (dragging) is the
 * panel.
 */
public abstract class BasePageView extends BookMode {
    /**
     * Both flags start false and change only through onSupplementChanged and onPanelChanged, which
     * the setPanelOpen and setDragging overrides call.
     */
    private boolean supplementShown = false;
    private boolean panelShown = false;

    public abstract void onResume();
    public abstract void onPause();
    public abstract void attach();
    public abstract void detach();
    public abstract void updatePageLayout();
    public abstract void ensureVisible(int targetY);
    public abstract void onPageRendered(int page, Bitmap bitmap);
    public abstract void onZoom(float x, float y);

    public void onPanelChanged(boolean shown) {
        panelShown = shown;
    }

    public void onSupplementChanged(boolean shown) {
        supplementShown = shown;
    }

    public boolean isSupplementShown() {
        return supplementShown;
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    /**
     * Reports the slide distance kept by BookMode, not a measured view height.
     */
    public int getPanelHeight() {
        return getSlideDistance();
    }

    @Override
    public void resume() {
        onResume();
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void reset() {
        attach();
    }

    /**
     * release and clear both end in detach, so for this mode the two calls behave the same.
     */
    @Override
    public void release() {
        detach();
    }

    @Override
    public void clear() {
        detach();
    }

    @Override
    public void onPageReady(int page, Bitmap bitmap) {
        onPageRendered(page, bitmap);
    }

    @Override
    public void zoomAt(float x, float y) {
        onZoom(x, y);
    }

    @Override
    public void onDrag(int y) {
        ensureVisible(y);
    }

    /**
     * The base class is given the value before onSupplementChanged records it, so after the call
     * both hold the same flag.
     */
    @Override
    public void setPanelOpen(boolean panelOpen) {
        super.setPanelOpen(panelOpen);
        onSupplementChanged(panelOpen);
    }

    @Override
    public void setDragging(boolean dragging) {
        super.setDragging(dragging);
        onPanelChanged(dragging);
    }
}
