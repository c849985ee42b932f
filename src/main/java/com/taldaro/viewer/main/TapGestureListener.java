package com.taldaro.viewer.main;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taldaro.model.EventBus;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.model.TravelTapEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BookContainer container;

    TapGestureListener(BookContainer container) {
        this.container = container;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The travel tap event is posted only in travel mode; the tap is always consumed.
        if (ViewerConfig.isTravel()) {
            EventBus.post(new TravelTapEvent());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Zooms only for a book not locked to landscape shown on a landscape screen (where the
        // pager has one- and two-page spreads), and when a mode exists. Returning false leaves
        // the double tap unconsumed.
        if (ViewerConfig.orientation != Configuration.ORIENTATION_LANDSCAPE &&
            container.currentMode != null &&
            DisplayUtils.getOrientation(container.context) == Configuration.ORIENTATION_LANDSCAPE) {
            container.currentMode.zoomAt(event.getX(), event.getY());
        }
        return false;
    }
}
