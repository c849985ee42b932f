/*
 * Downloads one image on an AsyncTask and hands the decoded Bitmap to a BitmapLoadCallback.
 * doInBackground fetches and decodes into the bitmap field; onPostExecute, on the main thread,
 * reads that field and reports success. The callback is read only in onPostExecute, so it must be
 * set before the task finishes.
 */
package com.taldaro.imageloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.taldaro.api.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloadTask extends AsyncTask<Void, Void, Void> {

    private String url;
    private Bitmap bitmap;
    private BitmapLoadCallback callback;

    public BitmapDownloadTask(String url) {
        this.url = url;
    }

    public void setCallback(BitmapLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        URL requestUrl;
        try {
            // The URL passes through ServerConfig.rewrite before it is opened.
            requestUrl = new URL(ServerConfig.rewrite(url));
            URLConnection connection = requestUrl.openConnection();
            InputStream inputStream = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, and onPostExecute reports
                // that as a failure.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (MalformedURLException e) {
            // Any failure leaves bitmap null, so the callback then receives false with a null
            // bitmap.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void voidObj) {
        super.onPostExecute(voidObj);
        boolean success = (bitmap != null && !bitmap.isRecycled());
        if (callback != null) callback.onBitmapLoaded(success, bitmap);
    }
}
