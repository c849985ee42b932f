/*
 * Fetches the season info text from the store server on a background thread and passes it to a
 * SeasonInfoListener on the UI thread. fetchSeasonInfo stores the raw body and two flags, and
 * onPostExecute calls notifyListener unless the task was cancelled. notifyListener stays silent on
 * timeouts and calls onError for an empty body or a wrong ifserver header. Otherwise it forwards
 * the body.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

public class SeasonInfoTask extends AsyncTask<Void, Void, Void> {
    private SeasonInfoListener listener;

    private String responseBody;
    private boolean timedOut = false;
    private boolean serverError = false;

    private String cookie;

    public SeasonInfoTask(String cookie, SeasonInfoListener listener) {
        this.cookie = cookie;
        this.listener = listener;
    }

    public void setListener(SeasonInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchSeasonInfo(params);
    }

    protected Void fetchSeasonInfo(Void... params) {
        try {
            // The request appends mode=info to the endpoint, and the whole address is passed
            // through ServerConfig.rewrite.
            URL url = new URL(ServerConfig.rewrite(String.format("%sinfo", "http://reader-store.example/shop/app_if/season_info.php?mode=")));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            responseBody = IOUtils.toString(is);

            // Here an empty string also counts as a server error, since the body itself is what
            // gets delivered as the result.
            if (TextUtils.isEmpty(responseBody) || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
            // An HTTP error status or read failure clears the body without setting serverError, so
            // the listener receives onResponse(null); a malformed URL ends the same way.
            responseBody = null;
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
        if (listener == null || timedOut) {
            return;
        }

        if (serverError) {
            listener.onError();
        } else {
            listener.onResponse(responseBody);
        }
    }

}
