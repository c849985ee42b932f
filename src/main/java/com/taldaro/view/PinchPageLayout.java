package com.taldaro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldaro.model.EventBus;
import com.taldaro.model.PageLayout;
import com.taldaro.model.PageSpan;
import com.taldaro.model.ReaderConfig;
import com.taldaro.model.ReaderTheme;
import com.taldaro.model.ViewHolder;
import com.taldaro.model.ViewWrapper;
import com.squareup.otto.Subscribe;

/**
 * Each start handler locks zooming and its matching end handler unlocks it. Handlers are picked by
 * event type, not by method name.
 */
public class PinchPageLayout extends PinchZoomLayout {

    public PinchPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistration on detach, so events only arrive while the
        // layout is attached.
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Subscribe
    public void onNoteDragStart(ReaderConfig event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onNoteDragEnd(ReaderTheme event) {
        super.setZoomLocked(false);
    }

    @Subscribe
    public void onQuizDragStart(PageLayout event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onQuizDragEnd(PageSpan event) {
        super.setZoomLocked(false);
    }

    @Subscribe
    public void onDrawingStart(ViewWrapper event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onDrawingEnd(ViewHolder event) {
        super.setZoomLocked(false);
    }
}
