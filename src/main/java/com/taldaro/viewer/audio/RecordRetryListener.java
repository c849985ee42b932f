/*
 * Retry handler for the failed-upload dialog: it restarts the upload through the owner when a
 * network is connected, and otherwise shows the offline upload error.
 */
package com.taldaro.viewer.audio;

import android.content.DialogInterface;

import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.viewer.R;

class RecordRetryListener implements DialogInterface.OnClickListener {

    final RecordChoiceListener parent;

    RecordRetryListener(RecordChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int btnId) {
        if (NetworkUtils.isNetworkConnected(parent.owner.getContext())) {
            parent.owner.startRecording();
        } else {
            parent.owner.showErrorMessage(R.string.upload_offline_error);
        }
    }
}
