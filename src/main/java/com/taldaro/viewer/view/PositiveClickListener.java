package com.taldaro.viewer.view;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final DrawerView owner;

    PositiveClickListener(DrawerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The drawing is discarded first. RefreshSystemUiEvent is posted only when the resource flag is true,
        // and then the dialog closes.
        owner.discardDrawing();
        if (owner.getContext().getResources().getBoolean(LayoutIds.postToolEventAfterDialog)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
        dialog.dismiss();
    }
}
