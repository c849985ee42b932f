/*
 * Positive-button handler for the mobile-data download prompt: a click posts a BookRef wrapping
 * the record, the same event ContainerBaseFragment.requestDownload posts at once when on Wi-Fi.
 */
package com.taldaro.container;

import android.content.DialogInterface;

import com.taldaro.database.DownloadRecord;
import com.taldaro.model.BookRef;
import com.taldaro.model.EventBus;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final ContainerBaseFragment owner;
    final DownloadRecord record;

    ConfirmDownloadListener(ContainerBaseFragment fragment, DownloadRecord downloadRecord) {
        this.owner = fragment;
        this.record = downloadRecord;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EventBus.post(new BookRef(record));
    }
}
