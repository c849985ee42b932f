/*
 * Handles cancellation of the discard dialog built by DrawerView: the drawing is kept, and a
 * RefreshSystemUiEvent is posted on the event bus only when the postToolEventAfterDialog boolean
 * resource is true.
 */
package com.taldaro.viewer.view;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

class CancelClickListener implements DialogInterface.OnCancelListener {
    final DrawerView owner;

    CancelClickListener(DrawerView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (owner.getContext().getResources().getBoolean(LayoutIds.postToolEventAfterDialog)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
    }
}
