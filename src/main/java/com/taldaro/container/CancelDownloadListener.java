/*
 * Negative-button handler for the mobile-data download prompt: a click posts a NameHolder with the
 * record's book id, which ContainerMainFragment.onDownloadCanceled answers by broadcasting a
 * CANCELED status.
 */
package com.taldaro.container;

import android.content.DialogInterface;

import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;
import com.taldaro.model.NameHolder;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final ContainerBaseFragment owner;
    final DownloadRecord record;

    CancelDownloadListener(ContainerBaseFragment fragment, DownloadRecord downloadRecord) {
        this.owner = fragment;
        this.record = downloadRecord;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EventBus.post(new NameHolder(record.bookId));
    }
}
