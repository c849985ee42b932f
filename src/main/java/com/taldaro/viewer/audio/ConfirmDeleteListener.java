/*
 * First step of a two-dialog delete for a record panel: a click opens the discard confirmation,
 * and that dialog's DeleteConfirmedListener reaches the panel through this owner.
 */
package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.sync.ConfirmDialogs;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final RecordOverlayView owner;

    ConfirmDeleteListener(RecordOverlayView view) {
        this.owner = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfirmDialogs.showDiscardConfirm(owner.getContext(), new DeleteConfirmedListener(this));
    }
}
