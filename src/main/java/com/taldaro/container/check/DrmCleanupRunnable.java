/*
 * Walks every download record and lists the files ending in ".vpf" in each book's resource
 * directory. Each file is passed to VideoDrmHeader.encryptHeader, and the owner's progress dialog
 * is dismissed once all books are done.
 */
package com.taldaro.container.check;

import android.text.TextUtils;

import com.taldaro.container.helper.SuffixFilter;
import com.taldaro.crypto.VideoDrmHeader;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;

import java.io.File;

class DrmCleanupRunnable implements Runnable {
    final DrmCleaner owner;

    DrmCleanupRunnable(DrmCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (DownloadRecord item : DownloadDao.getInstance(owner.context).getAllDownloadList()) {
            String resourcePath = DrmCleaner.getResourceDir(item);
            // Records without a book path are skipped.
            if (!TextUtils.isEmpty(resourcePath)) {
                File resourceDir = new File(resourcePath);
                File[] videoList = resourceDir.listFiles(new SuffixFilter(".vpf"));
                // listFiles returns null when the directory is missing or unreadable, so such
                // books are skipped instead of ending the loop.
                if (videoList != null) {
                    for (File aVideo : videoList) {
                        VideoDrmHeader.encryptHeader(owner.context, aVideo.getAbsolutePath());
                    }
                }
            }
        }
        owner.progressView.dismiss();
    }
}
