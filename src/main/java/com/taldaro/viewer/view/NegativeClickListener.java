package com.taldaro.viewer.view;

import android.content.DialogInterface;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.RefreshSystemUiEvent;
import com.taldaro.viewer.res.LayoutIds;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final DrawerView owner;

    NegativeClickListener(DrawerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keeps the drawing. RefreshSystemUiEvent is posted only when the resource flag is true, and then the
        // dialog closes.
        if (owner.getContext().getResources().getBoolean(LayoutIds.postToolEventAfterDialog)) {
            EventBus.post(new RefreshSystemUiEvent());
        }
        dialog.dismiss();
    }
}
