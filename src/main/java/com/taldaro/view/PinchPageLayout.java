/*
 * PinchZoomLayout that locks zooming while note, quiz or drawing drags are in progress, driven by
 * events from the app's EventBus. It registers on attach to the window and unregisters on detach.
 */
package com.taldaro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taldaro.model.EventBus;
import com.taldaro.model.QuizDragStartEvent;
import com.taldaro.model.QuizDragEndEvent;
import com.taldaro.model.NoteDragStartEvent;
import com.taldaro.model.NoteDragEndEvent;
import com.taldaro.model.ViewHolder;
import com.taldaro.model.ViewWrapper;
import com.squareup.otto.Subscribe;

public class PinchPageLayout extends PinchZoomLayout {

    public PinchPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    /**
     * Each start event sets zoomLocked and the matching end event clears it. Only one boolean is
     * kept, so any end event unlocks even if another start has had no end yet.
     */
    @Subscribe
    public void onNoteDragStart(NoteDragStartEvent event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onNoteDragEnd(NoteDragEndEvent event) {
        super.setZoomLocked(false);
    }

    @Subscribe
    public void onQuizDragStart(QuizDragStartEvent event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onQuizDragEnd(QuizDragEndEvent event) {
        super.setZoomLocked(false);
    }

    /**
     * Drawing start and end are recognised by the ViewWrapper and ViewHolder event types posted on
     * the bus.
     */
    @Subscribe
    public void onDrawingStart(ViewWrapper event) {
        super.setZoomLocked(true);
    }

    @Subscribe
    public void onDrawingEnd(ViewHolder event) {
        super.setZoomLocked(false);
    }
}
