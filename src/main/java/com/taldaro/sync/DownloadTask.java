/*
 * Downloads one file over HTTP on a background thread and reports an S3Transfer status code to a
 * RecordChoiceCallback on the main thread. doInBackground delegates to doDownload, which streams
 * the response body to the target path. onPostExecute then passes the status to the callback.
 */
package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.cachestorage.MultipartUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    private RecordChoiceCallback callback;
    private MultipartUploader session;
    private long noteId;
    private String fileName;
    private String url;

    /**
     * Used for both connecting and each read; a stall longer than 30 seconds raises
     * SocketTimeoutException, which yields STATUS_TIMEOUT.
     */
    private static final int TIMEOUT_MS = 30000;

    public DownloadTask(Context context, String fileName, String url, long noteId,
                        RecordChoiceCallback callback) {
        this.fileName = fileName;
        this.url = url;
        this.noteId = noteId;
        this.callback = callback;
    }

    /** Fetches the voice note from url into fileName; a partial file is removed. */
    protected Integer doDownload(Void... unused) {
        // Stays FAILED when the server answers with any code other than 200, e.g. 404, so the file
        // is then deleted.
        int status = S3Transfer.STATUS_FAILED;
        File file = new File(fileName);
        HttpURLConnection connection = null;
        // SocketTimeoutException is a kind of IOException, so it must be caught first to be
        // reported as STATUS_TIMEOUT rather than STATUS_UNKNOWN_ERROR.
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Creates any missing directories; a bare file name with no parent skips this
                // step.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
                input.close();
                status = S3Transfer.STATUS_SUCCESS;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            status = S3Transfer.STATUS_TIMEOUT;
        } catch (IOException e) {
            e.printStackTrace();
            status = S3Transfer.STATUS_UNKNOWN_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (status != S3Transfer.STATUS_SUCCESS) {
            file.delete();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (callback != null) {
            callback.onChoice(count);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return doDownload(params);
    }

}
