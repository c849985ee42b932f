/*
 * Reports a finished book download to the store server with a cookie-bearing GET. The query holds
 * the device's Android ID, the book id, its stored purchase type and, for code-generated
 * downloads, the access code. The reply is read fully and discarded, and errors are only printed,
 * so the caller never learns whether the report arrived.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;

import com.taldaro.database.DownloadRecord;
import com.taldaro.database.PurchaseDao;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class DownloadCompleteTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private DownloadRecord item;
    private String cookie;

    public DownloadCompleteTask(Context context, DownloadRecord item, String cookie) {
        this.context = context;
        this.item = item;
        this.cookie = cookie;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        HttpURLConnection connection;
        try {
            URL url = new URL(buildUrl());
            connection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            connection.setRequestProperty("Cookie", cookie);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            // Reading the whole body makes the request run to completion; its content is not used.
            IOUtils.toString(connection.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends devid and bid, then optional salestype and ccode. For example, a code-generated
     * record with no purchase type yields only devid, bid and ccode.
     */
    private String buildUrl() {
        Uri.Builder builder = Uri.parse(ServerConfig.rewrite("http://store.example/shop/app_if/down_complete.php")).buildUpon();
        String salesType = PurchaseDao.getInstance(context).getPurchaseType(item.bookId);
        builder.appendQueryParameter("devid", getAndroidId())
                .appendQueryParameter("bid", item.bookId);

        // salestype is left out when PurchaseDao holds no purchase type (null or empty) for the
        // book.
        if (!TextUtils.isEmpty(salesType)) builder.appendQueryParameter("salestype", salesType);
        if (item.fromCodeGenerator) {
            builder.appendQueryParameter("ccode", item.accessCode);
        }
        return builder.toString();
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
