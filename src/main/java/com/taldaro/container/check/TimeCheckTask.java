/*
 * Sends the caller's utime value to the store server on a background thread and reports on the UI
 * thread whether the server answered with a true utime flag. checkServerTime stores timeSynced
 * plus the timedOut and serverError flags, and parseTimeResponse turns the JSON body into the
 * boolean. After a run that was not cancelled, notifyListener stays silent on timeouts and calls
 * onError for a null body or a wrong ifserver header. Otherwise it calls onResult.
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
import org.json.JSONException;
import org.json.JSONObject;

public class TimeCheckTask extends AsyncTask<Void, Void, Void> {
    private TimeCheckListener listener;

    private String cookie;
    private String utime;
    private boolean timeSynced = false;
    private boolean timedOut = false;
    private boolean serverError = false;

    public TimeCheckTask(String cookie, String utime, TimeCheckListener listener) {
        this.cookie = cookie;
        this.utime = utime;
        this.listener = listener;
    }

    public void setListener(TimeCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkServerTime(params);
    }

    protected Void checkServerTime(Void... params) {
        try {
            // utime is appended verbatim as the only query parameter before ServerConfig.rewrite
            // is applied.
            URL url = new URL(ServerConfig.rewrite(String.format("%s%s", "http://reader-store.example/shop/app_if/time_check.php?utime=", utime)));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            String res = IOUtils.toString(is);

            if (res == null || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            }

            // This is parsed even when serverError was set; the value then goes unused, because
            // notifyListener reports onError first.
            timeSynced = parseTimeResponse(res);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
            // Any other I/O failure, including an HTTP error status, reports onResult(false).
            timeSynced = false;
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

        if (timedOut) {
            return;
        }

        if (serverError) {
            listener.onError();
            return;
        }

        listener.onResult(timeSynced);
    }

    /**
     * Empty or null input returns false without any parsing.
     */
    private boolean parseTimeResponse(String res) {
        if (!TextUtils.isEmpty(res)) {
            try {
                // Expects a JSON object with a utime member, such as {"utime":true}. A body that
                // is not JSON, a missing member, or a value not convertible to boolean throws
                // JSONException and yields false.
                return new JSONObject(res).getBoolean("utime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
