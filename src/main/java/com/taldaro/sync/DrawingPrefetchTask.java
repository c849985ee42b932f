package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

/**
 * AsyncTask with no progress or result values. Work runs between onPreExecute and onPostExecute.
 */
public class DrawingPrefetchTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    public DrawingPrefetchTask(Context context) {
        throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tS3Object cannot be resolved to a type\n\tThe method getS3Drawing(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
    }

    /**
     * Runs on the main thread before the background work starts.
     */
    @Override
    public void onPreExecute() {
        throw new Error("Unresolved compilation problem: \n");
    }

    protected Void fetchDrawings(Void... unused) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private void fetchDrawing(String bookId, String filename) {
        throw new Error("Unresolved compilation problems: \n\tS3Object cannot be resolved to a type\n\tThe method getS3Object(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tS3Object cannot be resolved to a type\n\tThe method getS3Drawing(Context, String, String) from the type S3Helper refers to the missing type S3Object\n\tAmazonClientException cannot be resolved to a type\n");
    }

    /**
     * Runs on the main thread after the background work ends.
     */
    public void onPostExecute(Void unused) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * AsyncTask's worker-thread entry point.
     */
    @Override
    protected Void doInBackground(Void... params) {
        throw new AbstractMethodError();
    }

}
