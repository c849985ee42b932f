/*
 * Adapts BookMode calls to a pager controller's abstract hooks and to three optional setters that
 * subclasses may override to react to panel, drag and slide changes.
 */
package com.taldaro.viewer.main;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Base of the pager mode. Maps the BookMode calls of BookContainer onto the pager controller's
 * own names: the bottom sheet hides the toolbar area, the keyboard slide shows the note bar with
 * its height as bottom offset.
 */
public abstract class PagerBaseController extends BookMode {
    public abstract View getCurrentView();
    public abstract void attach();
    public abstract void detach();
    public abstract void applyLayoutSize();
    public abstract void scrollTo(int scrollY);
    public abstract void setPageBitmap(int page, Bitmap bitmap);
    public abstract void rebuildAdapter(float x, float scrollY);

    /**
     * These three setters do nothing here, so a subclass that ignores toolbar, note bar or offset
     * changes need not override them.
     */
    public void setToolbarHidden(boolean hide) {
    }

    public void setNoteBarVisible(boolean visible) {
    }

    public void setBottomOffset(int offset) {
    }

    @Override
    public View getView() {
        return getCurrentView();
    }

    @Override
    public void reset() {
        attach();
    }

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
        setPageBitmap(page, bitmap);
    }

    @Override
    public void zoomAt(float x, float y) {
        // The zoom y is passed on as the scrollY argument of rebuildAdapter.
        rebuildAdapter(x, y);
    }

    @Override
    public void onDrag(int y) {
        scrollTo(y);
    }

    @Override
    public void setPanelOpen(boolean panelOpen) {
        super.setPanelOpen(panelOpen);
        setToolbarHidden(panelOpen);
    }

    @Override
    public void setDragging(boolean dragging) {
        super.setDragging(dragging);
        setNoteBarVisible(dragging);
    }

    /**
     * Each override calls the base first and then its hook, so the hook always runs after BookMode
     * has been given the new value.
     */
    @Override
    public void setSlideDistance(int slideDistance) {
        super.setSlideDistance(slideDistance);
        setBottomOffset(slideDistance);
    }
}
