/*
 * Asks the store server whether one book may be used on this device with a given expiry date, and
 * turns the reply into an Entitlement reported on the UI thread. The constructor builds the full
 * request URL at once, which already needs the context. fetchUsableBook performs the GET and
 * parses the body. notifyListener maps the entitlement's error code to onBookInfo, a localized
 * onMessage, or onError.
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
import com.taldaro.eplis.launcher.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UsableBookTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String requestUrl;
    private String cookie;
    private UsableBookListener listener;

    private Entitlement result;
    private boolean timedOut = false;
    private boolean serverError = false;

    /**
     * contentsId and expiryDate go into the query string exactly as passed. No listener is taken
     * here, so one must be supplied through setListener before the result arrives.
     */
    public UsableBookTask(Context context, String cookie, String contentsId, String expiryDate) {
        this.context = context;
        this.cookie = cookie;
        buildUrl(contentsId, expiryDate);
    }

    private void buildUrl(String bookId, String expiryDate) {
        // Only the base endpoint passes through ServerConfig.rewrite; the bid, devid, devmn and
        // expdt parameters are appended after it.
        requestUrl = String.format(
            "%s?bid=%s&devid=%s&devmn=%s&expdt=%s",
            ServerConfig.rewrite("http://reader-store.example/shop/app_if/usable_book_info.php"), bookId, getAndroidId(), getDeviceModel(), expiryDate
        );
    }

    public void setListener(UsableBookListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchUsableBook(params);
    }

    protected Void fetchUsableBook(Void... params) {
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            String res = IOUtils.toString(is);

            Log.e("UsableBook", "res : " + res);

            if (TextUtils.isEmpty(res) || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            } else {
                // A body that is not a JSON object counts as a server error, the same as an empty
                // body or a wrong ifserver header.
                try {
                    result = new Entitlement(new JSONObject(res));
                } catch (JSONException e) {
                    serverError = true;
                    e.printStackTrace();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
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

        // result stays null when no reply was parsed, for example after a malformed URL, which
        // sets no flag; this check turns that case into onError.
        if (result == null) {
            listener.onError();
            return;
        }

        // The error string picks the outcome. 0 passes the entitlement through, and 400, 500 and
        // 999 each send a localized message. Any other value, such as 300, produces no callback.
        switch (result.error) {
            case "0" :
                listener.onBookInfo(result);
                break;

            case "400" :
                listener.onMessage(context.getString(R.string.out_of_service_book));
                break;

            case "500" :
                listener.onMessage(context.getString(R.string.exceed_available_count));
                break;

            case "999" :
                listener.onMessage(context.getString(R.string.unusable_book));
                break;

            default:
                break;
        }
    }

    private String getAndroidId() {
        // This is called from the constructor through buildUrl, so context must be non-null when
        // the task is created.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }
}
