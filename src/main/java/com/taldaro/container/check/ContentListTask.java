/*
 * Posts the device's Android ID, encrypted with the user code, to a content-list endpoint on a
 * background thread and reports the outcome to a ResponseListener on the main thread.
 * doInBackground only stores the body and a failed flag. onPostExecute turns these into
 * onError(408) on network failure, onResult on a zero result code, or onError with the server's
 * code and message otherwise. A reply carrying the expected server header also cancels the
 * DismissTimer callback.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import com.taldaro.api.CipherHelper;
import com.taldaro.api.ServerConfig;
import com.taldaro.api.ResponseListener;
import com.taldaro.user.UserPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListTask extends AsyncTask<Void, Void, Void> {
    /**
     * Result code the server sends on success; any other parsed value goes to onError together
     * with the reply's "msg".
     */
    private static final int NO_ERROR = 0;
    private Context context;
    private String userCode;
    private ResponseListener listener;
    private String responseBody;

    private boolean ready = false;
    /**
     * Set on timeouts, unknown hosts, other I/O errors, a null body or a reply without the
     * expected server header; onPostExecute then reports 408.
     */
    private boolean failed = false;

    private DismissTimer callback;

    public ContentListTask(Context context, String userCode, DismissTimer callback, ResponseListener listener) {
        this.context = context;
        this.userCode = userCode;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Replaces the listener that onPostExecute reports to; with null, the result is dropped
     * silently.
     */
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        HttpURLConnection connection;
        try {
            URL url = new URL(ServerConfig.rewrite("http://store.example/ebook_code/api/content_list.php"));
            connection = (HttpURLConnection) url.openConnection();
            // This static setter changes the default for every HttpURLConnection created
            // afterwards; the instance setter below covers this request itself.
            HttpURLConnection.setFollowRedirects(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(120000);
            connection.setInstanceFollowRedirects(true);
            connection.setDoOutput(true);
            // The Android ID is encrypted with the user code by CipherHelper, then URI-encoded so
            // the ciphertext survives as a form field value.
            String params = String.format("cyper_text=%s", Uri.encode(CipherHelper.encrypt(getAndroidId(), userCode)));
            OutputStream os = connection.getOutputStream();
            os.write(params.getBytes("UTF-8"));
            os.flush();
            os.close();
            connection.connect();
            InputStream is = connection.getInputStream();
            // Only responses carrying the expected server header are accepted.
            boolean validServer = "store".equalsIgnoreCase(connection.getHeaderField("ifserver"));
            responseBody = IOUtils.toString(is);
            // The timer is cancelled as soon as the header matches, before the body is checked for
            // null.
            if (validServer) callback.cancelTimer();
            if (responseBody == null || !validServer)
                failed = true;

        } catch (MalformedURLException e) {
            // A malformed URL leaves failed false and responseBody null, so onPostExecute reports
            // nothing to the listener.
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            failed = true;
        } catch (UnknownHostException e) {
            failed = true;
        } catch (IOException e) {
            failed = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A cancelled task never reports, and a null listener drops the result.
        if (!isCancelled()) {
            if (listener == null)
                return;
            if (failed)
                listener.onError(408, null);
            else if (responseBody != null)
                parseResponse(responseBody);
        }
    }

    private void parseResponse(String responseBody) {
        try {
            JSONObject requestStatus = new JSONObject(responseBody);
            // getResultCode returns null when "result" is absent, so parseInt throws and the
            // listener gets 150. For example {"result":"0"} passes the whole body to onResult,
            // while {"result":"3","msg":"x"} becomes onError(3, "x").
            int statusCode = Integer.parseInt(getResultCode(requestStatus));
            if (statusCode == NO_ERROR) {
                listener.onResult(responseBody);
            } else {
                // If "msg" is missing, getString throws JSONException and the error is reported as
                // 150 instead of the server's code.
                listener.onError(statusCode, requestStatus.getString("msg"));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            listener.onError(150, null);
        }
    }

    private String getResultCode(JSONObject requestStatus) {
        String result = null;
        try {
            result = requestStatus.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getDeviceKey() {
        return UserPrefs.isLoggedIn() ? UserPrefs.getUserId(context) : getAndroidId();
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
}
