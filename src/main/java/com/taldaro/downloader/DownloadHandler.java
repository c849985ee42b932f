package com.taldaro.downloader;

import android.os.Handler;
import android.os.Message;

import com.taldaro.model.EventBus;
import com.taldaro.model.TitleHolder;

/**
 * Runs download lifecycle steps on the service's handler thread. The request id always arrives in
 * arg1.
 */
class DownloadHandler extends Handler {

    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        int requestId = msg.arg1;
        switch (msg.what) {

            // start the queued task
            case DownloadService.MSG_TASK_STARTED:
                // The message is ignored if the task is no longer in the queue. start2 also
                // returns early if the task is already running.
                DownloadTask2 team = service.taskQueue.getTask(requestId);
                if (team != null) {
                    team. start2(this);
                }
                break;

            case DownloadService.MSG_TASK_PROGRESS:
                service.markUnpacking(requestId);
                break;


            case DownloadService.MSG_TASK_DONE:
                // getContentId returns the task's content id, or null once the id is gone
                // from the queue. It is read before markDone and processNext for that reason.
                String bookTitle = service.taskQueue.getContentId(requestId);
                service.markDone(requestId);
                service.processNext();
                EventBus.post(new TitleHolder(bookTitle));
                break;

            case DownloadService.MSG_TASK_FAILED:
                // obj must be a Status, or the cast throws.
                Status status = (Status) msg.obj;
                service.updateStatus(requestId, status);
                service.processNext();
                break;

        }
    }
}
