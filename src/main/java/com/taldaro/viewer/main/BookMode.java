/*
 * Base for the book's page-turning modes. It holds the panel state that BookContainer reads and
 * sets: whether a panel is open, whether a slide is active and how far it went. Subclasses supply
 * zooming, dragging, page bitmap and drawing event handling, plus the reset, release and clear
 * lifecycle. By default, resume and pause do nothing and getView returns null.
 */
package com.taldaro.viewer.main;

import android.graphics.Bitmap;
import android.view.View;

import com.taldaro.model.DrawingLoadEvent;
import com.taldaro.model.ViewHolder;
import com.taldaro.model.ViewWrapper;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.squareup.otto.Subscribe;

public abstract class BookMode {
    private boolean panelOpen = false;
    private boolean dragging = false;
    /**
     * Last distance recorded by BookContainer.slidePanel.
     */
    private int slideDistance = 0;

    public void resume() {}

    public void pause(){}

    public View getView() {
        return null;
    }

    public abstract void zoomAt(float x, float y);
    public abstract void onDrag(int y);

    public abstract void onPageReady(int page, Bitmap bitmap);
    @Subscribe public abstract void onDrawingStart(ViewWrapper wrapper);
    @Subscribe public abstract void onDrawingLoad(DrawingLoadEvent event);
    @Subscribe public abstract void onDrawingCompleted(ViewHolder view);
    @Subscribe public abstract void onPageJump(PageNavigateEvent e);

    public abstract void reset();
    public abstract void release();
    public abstract void clear();

    public void setPanelOpen(boolean panelOpen) {
        this.panelOpen = panelOpen;
    }
    public boolean isPanelOpen() {
        return panelOpen;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setSlideDistance(int slideDistance) {
        this.slideDistance = slideDistance;
    }

    public int getSlideDistance() {
        return slideDistance;
    }
}
