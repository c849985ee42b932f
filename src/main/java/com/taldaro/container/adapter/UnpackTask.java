package com.taldaro.container.adapter;

import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.BroadcastSender;
import com.taldaro.downloader.Status;

/**
 * Runs off the UI thread. Each status is broadcast first and then written to the database.
 */
class UnpackTask implements Runnable {

    final CoverAdapter owner;
    final DownloadRecord item;

    UnpackTask(CoverAdapter owner, DownloadRecord item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        BroadcastSender.sendStatus(owner.context, item.bookId, Status.UNPACKING);
        DownloadDao.getInstance(owner.context).updateStatus(item.bookId, Status.UNPACKING);
        // DONE only when the extraction succeeded; otherwise the book waits to be unpacked again.
        // If extract throws, the last recorded status stays UNPACKING.
        Status result = owner.unpack(item) ? Status.DONE : Status.UNPACK;
        BroadcastSender.sendStatus(owner.context, item.bookId, result);
        DownloadDao.getInstance(owner.context).updateStatus(item.bookId, result);
    }
}
