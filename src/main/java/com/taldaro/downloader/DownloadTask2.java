/*
 * Downloads one book's file list, one HTTP request per file, and resumes each file from the bytes
 * already on disk. start2 sets IN_PROGRESS, takes the wake and Wi-Fi locks and starts a
 * DownloadThread. For the head of pendingFiles, that thread calls downloadFile and then
 * handleResult. On success the head is removed, and the status becomes DONE when the queue is
 * empty. On failure the same head is retried after a one-second pause, until it fails for the
 * sixth time in a row. saveState writes the remaining queue and the byte count through
 * DownloadDao.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.os.Handler;

import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.util.CookieUtil;
import com.taldaro.cachestorage.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Queue;

public class DownloadTask2 extends DownloadTask {

    private static final int MAX_RETRIES = 5;

    private static final int HTTP_OK = 200;

    private static final int HTTP_PARTIAL_CONTENT = 206;

    private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;

    Queue<String> pendingFiles;
    private int tryCount = 0;


    public DownloadTask2(Context context, DownloadRecord record) {
        super(context, record);
        // This holds the record's own queue object, so removing files here also changes
        // record.fileList.
        pendingFiles = record.fileList;
        tryCount = 0;
        addProgress(0L);
    }

    public void start2(Handler handler) {

        // The counter is reset before the isRunning check, so even a call that returns early
        // clears it.
        tryCount = 0;

        if (isRunning()) {
            return;
        }

        setStatus(Status.IN_PROGRESS);
        startProgressUpdates();
        updateDbDetails();
        acquireWakeLock(context);
        acquireWifiLock(context);
        new DownloadThread(this, handler).start();

    }


    /**
     * fileSize is the number of body bytes already written, and the file pointer is expected to
     * sit at their end. The finally block closes randomFile, so the caller cannot use it
     * afterwards. The result is true only for a fully read body, a zero-length body, or a 416 that
     * isAlreadyComplete accepts. Other status codes and any IOException give false.
     */
    boolean downloadFile(String originalUrl, RandomAccessFile randomFile, int fileSize) {

        boolean result = false;
        long start = System.currentTimeMillis();
        InputStream inputStream = null;
        try {
            String url = decryptUrl(originalUrl);
            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();

            if (CookieUtil.hasCookie(context)) {
                connection.setRequestProperty("Cookie", CookieUtil.getCookie(context));
            }

            // resume from the bytes already on disk
            connection.setRequestProperty("Range", "bytes=" + String.valueOf(fileSize) + "-");
            // Identity encoding keeps the body uncompressed, so the written bytes line up with the
            // Range offset.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // 1000 × 60 × 2 = 120000 ms, used for both the connect timeout and the read timeout.
            int timeout = 1000 * 60 * 2;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            connection.connect();

            switch (connection.getResponseCode()) {
                case HTTP_PARTIAL_CONTENT:
                // A 200 response carries the whole file, so it is written from the start.
                case HTTP_OK:
                    if (connection.getResponseCode() == HTTP_OK && fileSize > 0) {
                        // Example: with the pointer at 700 and fileSize 500, bodyStart is 200. The
                        // file is cut to 200 bytes and the full body is written from there,
                        // keeping whatever lies before the downloaded bytes.
                        long bodyStart = randomFile.getFilePointer() - fileSize;
                        randomFile.setLength(bodyStart);
                        randomFile.seek(bodyStart);
                    }
                    int contentLength = connection.getContentLength();
                    // getContentLength returns -1 when the length is unknown, and -1 still enters
                    // the read loop. Only an explicit 0 skips it.
                    if (contentLength != 0) {
                        int readSize;
                        inputStream = new BufferedInputStream(connection.getInputStream());
                        readSize = 16384;
                        recordStats(start, url, fileSize);

                        byte[] buffer = new byte[readSize];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            randomFile.write(buffer, 0, bytesRead);
                            addProgress(bytesRead);
                            // Cancellation is checked after each write, so at most one 16384-byte
                            // buffer is written after a cancel. Breaking out leaves bytesRead
                            // above -1, so the result is false.
                            if (isCanceled()) {
                                break;
                            }
                        }
                        result = (bytesRead == -1);
                    } else {
                        // A zero length counts as success without reading any body.
                        result = true;
                    }
                    break;
                // A 416 means the requested start lies past the end of the remote file, so a
                // second request decides whether the local copy is already whole.
                case HTTP_RANGE_NOT_SATISFIABLE:
                    result = isAlreadyComplete(url, fileSize);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeStream(inputStream, true);
            IoUtils.closeQuietly(randomFile);
        }

        return result;
    }


    /**
     * checks if the file is already fully downloaded
     */
    private boolean isAlreadyComplete(String url, int fileSize) {

        boolean result = false;
        try {

            URL urlObject = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
            int timeout = 1000 * 60 * 2;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.connect();

            // if remote file is less than or equal to local file size
            // we are done
            if (connection.getContentLength() <= fileSize) {
                result = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * The thread calls this after each attempt. On failure tryCount is incremented first, so
     * attempts 1 to 5 pause and retry the same head file. The sixth failure sets FAILED, or
     * CANCELED as soon as the task is canceled.
     */
    void handleResult(boolean success) {
        if (success) {
            isEpubType();
        } else {
            // give another try for failed file
            if (isCanceled() || ++tryCount > MAX_RETRIES) {
                markFinished();
            } else {
                // delay on retries
                try {
                    // The sleep blocks only the download thread, for one second, before the loop
                    // tries the same file again.
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the finished head and calls scheduleCheck when matchesFile accepts it. It sets DONE
     * once the queue is empty, and resets tryCount so the next file gets its own retries.
     */
    private void isEpubType() {

        if (pendingFiles.size() > 0) {
            String url = pendingFiles.remove();
            if (matchesFile(url)) {
                scheduleCheck();
            }
        }

        if (pendingFiles.size() == 0) {
            setStatus(Status.DONE);
        }

        tryCount = 0;
    }

    private void markFinished() {
        if (isCanceled()) {
            setStatus(Status.CANCELED);
        } else {
            setStatus(Status.FAILED);
        }
    }




    final void saveState() {
        String id = getContentId();
        long downloadedBytes = getDownloadedBytes();
        // Writes the files still queued and getDownloadedBytes under the task's content id.
        DownloadDao.getInstance(context).updateFileListProgress(id, pendingFiles, downloadedBytes);
    }


}
