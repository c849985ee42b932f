/*
 * Turns request messages into DownloadService calls on the handler's thread, switching on
 * msg.what. 10000 starts a record, or queues it behind a running task. 10001 cancels a request by
 * id, 10002 queues a retry, and 10003 removes a task by id. Any other code is ignored.
 */
package com.taldaro.downloader;

import android.os.Handler;
import android.os.Message;

import com.taldaro.database.DownloadRecord;

class UpdateHandler extends Handler {

    final DownloadService service;

    UpdateHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // new request: wait if another task is running
            case 10000:
                DownloadRecord requestedRecord = (DownloadRecord) msg.obj;
                if (service.taskQueue.hasRunningTask()) {
                    service.pendTask(requestedRecord);
                } else {
                    service.startTask(requestedRecord);
                }
                break;

            case 10001:
                // obj must be a boxed Integer; null or another type throws during the cast or the
                // unboxing.
                int requestId = (Integer) msg.obj;
                service.cancelTask(requestId);
                break;

            case 10002:
                DownloadRecord retryRecord = (DownloadRecord) msg.obj;
                service.pendTask(retryRecord);
                break;

            case 10003:
                int pauseRequestId = (Integer) msg.obj;
                service.removeTask(pauseRequestId);
                break;
        }
    }
}
