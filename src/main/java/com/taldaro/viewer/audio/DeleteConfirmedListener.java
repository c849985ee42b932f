/*
 * Final delete step for an uploaded record. It resets the owner to its unsaved look and clears the
 * stored synced flag through setVisible(false). It then asks S3Transfer to delete the remote file
 * for this book and content id.
 */
package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.sync.S3Transfer;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ViewerConfig;

class DeleteConfirmedListener implements DialogInterface.OnClickListener {

    final ConfirmDeleteListener parent;

    DeleteConfirmedListener(ConfirmDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int btnId) {
        // saved is cleared first so later clicks on the panel take the unsaved branches.
        this.parent.owner.saved = false;
        this.parent.owner.removeRecordIcon();
        this.parent.owner.setVisible(false);
        this.parent.owner.setBackgroundResource(R.drawable.record_bg);
        S3Transfer.deleteFile(this.parent.owner.getContext(), ViewerConfig.bookId, this.parent.owner.getContentId());
    }
}
