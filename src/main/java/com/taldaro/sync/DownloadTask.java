package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.cachestorage.MultipartUploader;

/**
 * AsyncTask whose Integer result is handed to onPostExecute on the main thread.
 */
public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    private RecordChoiceCallback callback;
    private MultipartUploader session;
    private long noteId;

    public DownloadTask(Context context, String fileName, String url, long noteId,
                        RecordChoiceCallback callback) {
        throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tDeleteObjectRequest cannot be resolved to a type\n\tThe method getDeleteRequest(Context, String, String, String) from the type S3Helper refers to the missing type DeleteObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tAmazonClientException cannot be resolved to a type\n");
    }

    protected Integer doDownload(Void... unused) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Runs on the main thread with the background step's result.
     */
    @Override
    protected void onPostExecute(Integer count) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * AsyncTask's worker-thread entry point.
     */
    @Override
    protected Integer doInBackground(Void... params) {
        throw new AbstractMethodError();
    }

}
