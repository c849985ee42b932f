/*
 * Prepares an EPUB download record of type 1 from an Intent, and startDownload must run with a
 * non-null intent before the task executes. The cover image URL and the EPUB URL form a two-entry
 * file queue, cover first. onPreExecute sets status 100 or 400 from connectivity. doFetch marks
 * existing rows as 110 or 120, measures the total size by opening both URLs, and saves a new
 * record when space allows, otherwise 420. onPostExecute completes or resumes a stored row, or
 * reports 430 when the current user already has it, then sends status and record through
 * sendMessage.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.content.Intent;

import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.user.UserPrefs;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;

public class EpubDownloadTask extends AbsDownloadTask {

    /**
     * Intent extras read by startDownload and used later by getUrls, calculateContentSize and
     * buildSavePath.
     */
    private String bid;
    private String url;
    private String coverUrl;
    private DownloadRecord downloadItem;
    private int status = 0;

    public EpubDownloadTask(Context context) {
        super(context);
    }

    @Override
    public void startDownload(Intent intent) {
        // A null intent leaves the fields and record unset.
        if (intent != null) {
            bid = intent.getStringExtra("bid");
            url = intent.getStringExtra("url");
            coverUrl = intent.getStringExtra("cover_img");

            downloadItem = new DownloadRecord();
            downloadItem.type = 1;
            downloadItem.bookId = bid;
            // The bid extra must be present, since hashCode is called on it directly.
            downloadItem.bookIdHash = bid.hashCode();
            downloadItem.xml = url;
            downloadItem.title = intent.getStringExtra("title");
            downloadItem.author = intent.getStringExtra("author");
            downloadItem.isbn = intent.getStringExtra("isbn");
            downloadItem.status = com.taldaro.downloader.Status.REQUEST.getCode();
            downloadItem.expired = intent.getStringExtra("expired");
            downloadItem.updated = intent.getStringExtra("updated");
            downloadItem.accessCode = intent.getStringExtra("access_code");
            downloadItem.fromCodeGenerator = intent.getBooleanExtra("from_code_generator", false);
            downloadItem.downloaded = 0;
            // getUrls reads coverUrl and url, so those fields must be assigned first, as done
            // above.
            downloadItem.fileList = getUrls();
        }
    }

    /**
     * Sums the Content-Length of the EPUB and the cover using two-minute (120000 ms) timeouts.
     * getContentLength returns -1 when the length is unknown, and that -1 is added as is. On an
     * IOException, including a malformed or null URL, it returns whatever was summed so far: 0 if
     * the first request failed.
     */
    private long calculateContentSize() {
        long totalBytes = 0;
        try {
            URL contentUrl = new URL(url);
            URL coverUrl = new URL(this.coverUrl);

            HttpURLConnection contentCon = (HttpURLConnection) contentUrl.openConnection();
            HttpURLConnection coverCon = (HttpURLConnection) coverUrl.openConnection();

            contentCon.setConnectTimeout(2 * 60 * 1000);
            contentCon.setReadTimeout(2 * 60 * 1000);
            contentCon.connect();
            totalBytes = contentCon.getContentLength();
            contentCon.disconnect();

            coverCon.setConnectTimeout(2 * 60 * 1000);
            coverCon.setReadTimeout(2 * 60 * 1000);
            coverCon.connect();
            totalBytes += coverCon.getContentLength();
            coverCon.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalBytes;
    }

    private String buildSavePath() {
        // This local builder named url hides the url field inside the method.
        StringBuilder url = new StringBuilder();
        // Produces base dir + epub/ + bid/ + the name PathUtils.getFileName takes from the cover
        // URL; nothing is inserted between the base dir and epub.
        url.append(getBaseDir()).append("epub").append(File.separator).append(bid).append(File.separator);
        url.append(PathUtils.getFileName(coverUrl));

        return url.toString();
    }

    private String getBaseDir() {
        // Storage type 1 selects the package cache path; any other type selects the external files
        // path.
        return (getStorageType() == 1) ? StoragePaths.getPackageCachePath(getContext()) : StoragePaths.getExternalFilesPath(getContext());
    }

    public Queue<String> getUrls() {
        Queue<String> queue = new LinkedList<String>();
        // Cover is queued before the EPUB file.
        queue.add(coverUrl);
        queue.add(url);

        return queue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        status = NetworkUtils.isNetworkConnected(getContext()) ? 100 : 400;
    }

    @Override
    protected Void doFetch(Void... params) {
        if (status == 100) {
            if (DownloadDao.getInstance(getContext()).hasDownload(bid)) {
                if (DownloadDao.getInstance(getContext()).getDownloadState(bid) == com.taldaro.downloader.Status.DONE) {
                    status = 110;
                } else {
                    status = 120;
                }
            }

            // Storage, size and cover path are filled even for 110 and 120, because onPostExecute
            // uses the measured size.
            downloadItem.storage = getStorageType();
            downloadItem.totalSize = calculateContentSize();
            // bookCover holds the local save path, not the remote cover URL.
            downloadItem.bookCover = buildSavePath();

            if (status == 100) {
                status = hasEnoughSpace(downloadItem.storage, downloadItem.totalSize) ? 100 : 420;
                // Only a new download with enough space is saved here.
                if (status == 100 && bid != null) { // has enough space
                    DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        switch (status) {
            case 110:
                // Unlike the stored-row case below, this keeps the xml and storage from the
                // current request and only marks the record complete.
                if (!DownloadDao.getInstance(getContext()).isDownloaded(UserPrefs.getUserId(getContext()), downloadItem.bookId)) {
                    downloadItem.fileList = null;
                    // Progress equal to the measured size marks the record finished.
                    downloadItem.downloaded = downloadItem.totalSize;
                    downloadItem.status = com.taldaro.downloader.Status.DONE.getCode();

                    DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                } else {
                    status = 430;
                }
                break;
            case 120:
                if (!DownloadDao.getInstance(getContext()).isDownloaded(UserPrefs.getUserId(getContext()), downloadItem.bookId)) {
                    // Resumes with the stored queue and progress, resetting status to REQUEST.
                    DownloadRecord record = DownloadDao.getInstance(getContext()).getDownloadByBid(downloadItem.bookId);
                    downloadItem.fileList = record.fileList;
                    downloadItem.downloaded = record.downloaded;
                    downloadItem.status = com.taldaro.downloader.Status.REQUEST.getCode();

                    DownloadDao.getInstance(getContext()).saveDownload(downloadItem);
                } else {
                    status = 430;
                }
        }

        // Sent for every outcome, including 400 and 420.
        sendMessage(status, downloadItem);
    }

}
