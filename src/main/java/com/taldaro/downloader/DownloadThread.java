/*
 * Runs one DownloadTask2 at minimum priority, working through pendingFiles in order. For each file
 * it opens or creates the target file, passes it to downloadFile and reports the outcome through
 * handleResult. The loop stops when the queue is empty or the task stops being active. A
 * whole-book task that ends DONE then moves to UNPACKING and calls downloadMainFile, ending DONE
 * on success and UNPACK otherwise. Finally the thread saves state, sends completion through the
 * handler, releases both locks and reports stats.
 */
package com.taldaro.downloader;

import android.os.Handler;

import com.taldaro.ViewerConfig;
import com.taldaro.crypto.PortfolioMarker;
import com.taldaro.crypto.VideoDrmHeader;
import com.taldaro.res.Animations;
import com.taldaro.cachestorage.PathUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadThread extends Thread {

    final DownloadTask2 task;

    final Handler handler;

    DownloadThread(DownloadTask2 task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {

        long start = System.currentTimeMillis();

        boolean isEncrypt = task.context.getResources().getBoolean(Animations.useVideoDrm);

        setPriority(Thread.MIN_PRIORITY);

        // A whole book with nothing left to fetch goes straight to DONE. The loop is then skipped
        // and the unpack step below still runs.
        if((task.pendingFiles == null || task.pendingFiles.size() == 0) && task.isWholeBook()) {
            task.setStatus(Status.DONE);
        }


        while (task.pendingFiles != null && task.pendingFiles.size() > 0) {

            if (!task.isActive()) {
                break;
            }
            // element() peeks without removing. Only a successful handleResult removes the head,
            // so a failed file is attempted again on the next pass.
            String url = task.pendingFiles.element();

            // Whole-book files go under the storage root; other files go under a per-book path
            // built from the storage type, content id and url.
            String baseDir = task.isWholeBook() ? ViewerConfig.getStorageDir(task.getStorageType())
                    : ViewerConfig.buildBookPath(task.getStorageType(), task.getContentId(), task.getUrl());
            String uriPath = task.getLocalDir(url);
            String fileName = task.getLocalFile(url);

            PathUtils.createNoMediaDirectory(baseDir);
            PathUtils.createDirectory(baseDir + uriPath);

            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(baseDir + uriPath + fileName, "rw");

                // The cast to int means sizes are handled only up to 2147483647 bytes.
                int fileSize = (int) file.length();

                boolean onImage = PortfolioMarker.containsImagePath(uriPath);
                // The value returned by seekAndMark becomes the fileSize that downloadFile uses,
                // together with the file pointer, to find where the body starts.
                fileSize = PortfolioMarker.seekAndMark(file, fileSize, onImage);

                boolean result = task.downloadFile(url, file, fileSize);

                if (isEncrypt && PathUtils.isVideoFile(url)) {
                    // downloadFile has already closed the file, so the header step works on it by
                    // path.
                    VideoDrmHeader.encryptHeader(task.context, baseDir + uriPath + fileName);
                }
                task.handleResult(result);
                if (result && url.endsWith(".zip") && !url.equals(task.getUrl())) {
                    task.downloadFile(url, 5);
                }

                task.saveState();

            } catch (IOException e) {
                e.printStackTrace();
                task.handleResult(false);
            }
        }

        task.stopProgressUpdates();

        //unpack once all files are downloaded
        if (Status.DONE == task.getStatus() && task.isWholeBook()) {
            task.setStatus(Status.UNPACKING);
            task.sendProgress(handler);
            task.scheduleCheck();
            task.updateDbStatus();

            boolean success = task.downloadMainFile(task.context, task.getType());
            if(success) {
                task. setStatus(Status.DONE);
            }
            else {
                task. setStatus(Status.UNPACK);
            }

        }

        // State is saved again after the unpack step, so the final queue and byte count are stored
        // even when the loop never ran.
        task.saveState();
        task.sendCompletion(handler);
        // The locks that start2 took are released only after completion has been sent to the
        // handler.
        task.releaseWakeLock(task.context);
        task.releaseWifiLock(task.context);

        task.reportStats(start);

    }
}
