/*
 * Polls a caller-supplied URL on a background thread and reports on the UI thread whether the
 * server answered anything other than OK. No ServerConfig.rewrite is applied, so the URL is used
 * exactly as given. notifyListener ignores timeouts and turns a wrong ifserver header or a null
 * body into onError. In all other cases it calls onResult with notOk.
 */
package com.taldaro.container.check;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

public class ServerStatusTask extends AsyncTask<Void, Void, Void> {
    private String url;
    private String cookie;
    private ServerStatusListener listener;

    private boolean notOk = false;
    private boolean timedOut = false;
    private boolean serverError = false;

    public ServerStatusTask(String url, String cookie, ServerStatusListener listener) {
        this.url = url;
        this.cookie = cookie;
        this.listener = listener;
    }

    public void setListener(ServerStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkServerStatus(params);
    }

    protected Void checkServerStatus(Void... params) {
        try {
            // The local URL object shadows the url field, which holds the caller's string.
            URL url = new URL(this.url);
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

            // This comparison is case-sensitive: a body of ok gives notOk = true, while a body of
            // OK gives false.
            notOk = !"OK".equals(res);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            timedOut = true;
        } catch (IOException e) {
            // An HTTP error status or other read failure ends with notOk false, so the listener
            // receives onResult(false).
            notOk = false;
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

        listener.onResult(notOk);
    }
}
