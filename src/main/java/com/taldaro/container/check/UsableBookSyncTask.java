/*
 * Uploads the device's downloaded books that carry an expiry date and receives the server's list
 * of usable entitlements, on a background thread. syncUsableBooks POSTs the JSON from
 * buildRequestJson, and parseBooks then fills the books list from the reply. On the UI thread,
 * notifyListener delivers that list or a single onError. Timeouts and I/O failures both end in
 * onError. The constructor takes no listener, so one must be supplied through setListener.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.taldaro.container.data.Entitlement;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsableBookSyncTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String cookie;
    private UsableBookSyncListener listener;

    private ArrayList<Entitlement> books;
    private boolean timedOut = false;
    private boolean serverError = false;

    public UsableBookSyncTask(Context context, String cookie) {
        this.context = context;
        this.cookie = cookie;
        // The list starts empty and is handed to the listener as it is. A reply with bad JSON or
        // without contents_list therefore yields onBooks with zero or only some entries.
        books = new ArrayList<>();
    }

    public void setListener(UsableBookSyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncUsableBooks(params);
    }

    protected Void syncUsableBooks(Void... params) {
        try {
            URL url = new URL(ServerConfig.rewrite("http://reader-store.example/shop/app_if/usable_book_sync.php"));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            // POST together with setDoOutput(true) has to be configured before connect().
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoOutput(true);
            urlConnection.connect();

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // The body is the text json_data= followed by the serialized request JSON.
            wr.writeBytes(String.format("json_data=%s", buildRequestJson().toString()));
            wr.flush();
            wr.close();

            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            String res = IOUtils.toString(is);

            Log.e("UsableBook", "res : " + res);

            // Only a non-empty body with the right ifserver header is parsed; otherwise books
            // stays empty and serverError makes the listener see onError.
            if (TextUtils.isEmpty(res) || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            } else {
                parseBooks(res);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
            // HTTP error statuses from getInputStream also land here, so they are reported as
            // onError.
            serverError = true;
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (!isCancelled()) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }

        if (serverError || timedOut) {
            listener.onError();
            return;
        }

        listener.onBooks(books);
    }

    private void parseBooks(String data) {
        try {
            // Each element of contents_list becomes one Entitlement. If element 3 fails to parse,
            // elements 0 to 2 stay in books and the rest are skipped.
            JSONArray list = new JSONObject(data).getJSONArray("contents_list");
            if (list != null) {
                for (int i = 0, n = list.length(); i < n; i++) {
                    books.add(new Entitlement(list.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject buildRequestJson() {
        JSONObject json = new JSONObject();

        try {
            // Reads all download records from DownloadDao; only records with a non-empty expired
            // value are sent, each as an object with bid and expdt.
            ArrayList<DownloadRecord> downloads = DownloadDao.getInstance(context).getSortedDownloads();

            JSONArray contentsList = new JSONArray();

            for (DownloadRecord download : downloads) {
                if (!TextUtils.isEmpty(download.expired)) {
                    JSONObject content = new JSONObject();
                    content.put("bid", download.bookId);
                    content.put("expdt", download.expired);

                    contentsList.put(content);
                }
            }

            // The request carries the Android ID, the model name and the filtered list under
            // content_list, while the reply is read from contents_list. A JSONException partway
            // leaves json with only the keys put so far.
            json.put("devid", getAndroidId());
            json.put("devmn", getDeviceModel());
            json.put("content_list", contentsList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }
}
