/*
 * On state save, posts the left and right pages of the renderer's current spread as an OriginPoint
 * on the event bus; the view and parcel passed in are not read.
 */
package com.taldaro.viewer.layer;

import android.os.Parcelable;
import android.view.View;

import com.taldaro.model.EventBus;
import com.taldaro.popup.StateSaver;
import com.taldaro.viewer.model.OriginPoint;

class QuizPositionListener implements StateSaver {
    final QuizLayer layer;

    QuizPositionListener(QuizLayer layer) {
        this.layer = layer;
    }

    @Override
    public void saveState(View view, Parcelable param) {
        // In a single-page spread both sides are the current page; otherwise they are the previous
        // and next pages.
        int left = layer.renderer.isSingleSpread() ?
                layer.renderer.getCurrentPage(): layer.renderer.getPreviousPage();
        int right = layer.renderer.isSingleSpread() ?
                layer.renderer.getCurrentPage() : layer.renderer.getNextPage();
        EventBus.post(new OriginPoint(left, right));
    }
}
