package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.sync.S3Transfer;
import com.taldaro.viewer.ViewerConfig;

/**
 * Positive-button handler. It deletes the saved note, closes the dialog, then requests the remote
 * delete of the recording for the current book.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final RecordOverlayView owner;

    ConfirmDialogListener(RecordOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteSaved();
        dialog.dismiss();
        S3Transfer.deleteFile(owner.getContext(), ViewerConfig.bookId, owner.getContentId());
    }
}
