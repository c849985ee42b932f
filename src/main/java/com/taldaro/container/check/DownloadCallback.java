/*
 * Receives the download-availability answer for one book picked in the library dialog. When
 * allowed, it starts a BookDownloadTask with the intent and the content and sales types; otherwise
 * it shows an exceeded-count toast. Either answer is stored through AppSettings.setAvailable,
 * while a failed check only shows a network error toast.
 */
package com.taldaro.container.check;

import android.content.Intent;
import android.widget.Toast;

import com.taldaro.eplis.launcher.R;

class DownloadCallback implements DeviceInfoListener {
    final Intent intent;
    final LibraryDialog dialog;
    final String contentsType;
    final String salesType;

    DownloadCallback(LibraryDialog dialog, Intent intent, String contentsType, String salesType) {
        this.dialog = dialog;
        this.intent = intent;
        this.contentsType = contentsType;
        this.salesType = salesType;
    }

    @Override
    public void onResult(boolean available) {
        if (available) {
            BookDownloadTask downloadTask = new BookDownloadTask(dialog.getContext());
            downloadTask.startWithType(intent, contentsType, salesType);
            downloadTask.execute();
        } else {
            Toast.makeText(dialog.getContext(), R.string.exceed_download_count, Toast.LENGTH_LONG).show();
        }
        AppSettings.setAvailable(dialog.getContext(), available);
    }

    @Override
    public void onError() {
        Toast.makeText(dialog.getContext(), R.string.network_connection_error, Toast.LENGTH_LONG).show();
    }
}
