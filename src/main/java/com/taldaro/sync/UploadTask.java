package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

/**
 * AsyncTask whose Integer result is handed to onPostExecute on the main thread.
 */
public class UploadTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Held for the task's whole lifetime.
     */
    private Context context;
    private String fileName;
    private String ownerId;
    private RecordChoiceCallback callback;

    public UploadTask(Context context, String fileName, long noteId, RecordChoiceCallback callback) {
        throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tDeleteObjectRequest cannot be resolved to a type\n\tThe method getDeleteRequest(Context, String, String, String) from the type S3Helper refers to the missing type DeleteObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tAmazonClientException cannot be resolved to a type\n");
    }

    protected Integer doUpload(Void... unused) {
        throw new Error("Unresolved compilation problems: \n\tDeleteObjectRequest cannot be resolved to a type\n\tThe method getDeleteRequest(Context, String, String, String) from the type S3Helper refers to the missing type DeleteObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tAmazonClientException cannot be resolved to a type\n");
    }

    /**
     * Runs on the main thread with the value the background step returned.
     */
    @Override
    protected void onPostExecute(Integer status) {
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
