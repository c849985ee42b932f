/*
 * Gives clients that bind to the download service direct access to the DownloadService instance
 * through getService.
 */
package com.taldaro.downloader;

import android.os.Binder;

public class DownloadBinder extends Binder {

    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service;
    }
}
