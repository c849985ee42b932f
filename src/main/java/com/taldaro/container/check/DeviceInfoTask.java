/*
 * Checks on a background thread whether this device, identified by its Android ID and model name,
 * is registered with the store server, and reports the outcome on the UI thread. checkDevice
 * stores the registered, timedOut and serverError flags, and onPostExecute hands them to
 * notifyListener unless the task was cancelled. A timeout or unknown host ends with no callback at
 * all. A null body or a missing ifserver header ends with onError, and anything else ends with
 * onResult.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

public class DeviceInfoTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private DeviceInfoListener listener;

    private String cookie;

    private boolean registered = false;
    private boolean timedOut = false;
    private boolean serverError = false;

    public DeviceInfoTask(Context context, String cookie, DeviceInfoListener listener) {
        this.context = context;
        this.cookie = cookie;
        this.listener = listener;
    }

    public void setListener(DeviceInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkDevice(params);
    }

    protected Void checkDevice(Void... params) {
        try {
            // The Android ID and Build.MODEL values are placed into the query string as they are,
            // before ServerConfig.rewrite is applied.
            URL url = new URL(ServerConfig.rewrite("http://reader-store.example/shop/app_if/device_info.php?devid=" + getAndroidId() + "&devmn=" + getDeviceModel()));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            HttpURLConnection.setFollowRedirects(true);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.connect();

            // getInputStream throws an IOException for HTTP error statuses; that lands in the last
            // catch and yields onResult(false) rather than onError.
            InputStream is = urlConnection.getInputStream();

            String head = urlConnection.getHeaderField("ifserver");

            String res = IOUtils.toString(is);

            if (res == null || !"readerstore".equalsIgnoreCase(head)) {
                serverError = true;
            }

            // Only a body equal to OK, ignoring case, counts as registered; any other text gives
            // false.
            registered = "OK".equalsIgnoreCase(res);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException | UnknownHostException e) {
            // This multi-catch must come before the IOException catch, because both exception
            // types are its subclasses.
            timedOut = true;
        } catch (IOException e) {
            registered = false;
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

        listener.onResult(registered);
    }

    private String getAndroidId() {
        // Reads the Android ID through the context's content resolver, so context must be non-null
        // when checkDevice runs on the background thread.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }
}
