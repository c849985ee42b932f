/*
 * Answers connectivity questions through ConnectivityManager, rewrites one host name inside
 * download URLs, and installs the process-wide HttpResponseCache. getNetworkType combines the two
 * connectivity checks into one of three int codes. The other methods stand alone, and none of them
 * holds state.
 */
package com.taldaro.cachestorage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

public class NetworkUtils {
    /**
     * getNetworkType returns one of these three distinct codes, so callers compare against these
     * constants rather than against the platform's network types.
     */
    public static final int NETWORK_WIFI = 100;
    public static final int NETWORK_MOBILE = 101;
    public static final int NETWORK_NONE = 102;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null is read as not
        // connected.
        return networkInfo != null && (networkInfo.isConnected());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && (networkInfo.isConnected());
    }

    public static int getNetworkType(Context context) {
        if (isNetworkConnected(context)) {
            // The Wi-Fi check queries TYPE_WIFI directly, not the active network's type. Any other
            // connected active network is therefore reported as NETWORK_MOBILE.
            return (isWifiConnected(context)) ? NETWORK_WIFI : NETWORK_MOBILE;
        }
        else {
            return NETWORK_NONE;
        }
    }

    public static String rewriteBlobUrl(String url) {
        if (url != null) {
            // Every occurrence of the store host is replaced with the CDN host. A null url is
            // returned unchanged.
            url = url.replace("content-store.example", "content-cdn.example");
        }
        return url;
    }

    public static void installHttpCache(Context context) {
        File httpCacheDir = StoragePaths.getHttpCacheDir(context);
        // Skipped when a cache is already installed, so repeated calls keep the first one.
        if (HttpResponseCache.getInstalled() == null) {
            long httpCacheSize = StoragePaths.computeHttpCacheSize(httpCacheDir);
            try {
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            } catch (IOException ex) {
                // On failure no cache is installed and the caller is not told.
                ex.printStackTrace();
            }
        }
    }

}
