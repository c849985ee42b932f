/*
 * Checks a remote update endpoint and extracts a version number and message from its JSON
 * response. checkForUpdate sends a request only when the network is up, the build is a release and
 * the url resource is not empty. UpdateCallback then uses the parse helpers here to compare
 * versions and, if newer, forwards the message to UpdateListener.
 */
package com.taldaro.container.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taldaro.ViewerConfig;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.container.resources.Colors;
import com.taldaro.support.VolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    public static void checkForUpdate(Context context, UpdateListener listener) {
        String updateUrl = context.getString(Colors.updateCheckUrl);
        // If any condition fails, no request is made and the listener is never called.
        if (NetworkUtils.isNetworkConnected(context) && ViewerConfig.isReleaseBuild(context) && !TextUtils.isEmpty(updateUrl)) {
            VolleyRequests.requestStringWithMethod(context, 0, updateUrl, new UpdateCallback(context, listener));
        }
    }

    static int currentVersionCode(Context context) {
        // Falls back to 1 if the package lookup fails.
        int versionCode = 1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    static int parseRemoteVersion(String response) {
        // A missing, non-JSON or non-numeric "version" leaves 1. org.json's getString also
        // converts a numeric value, so both "15" and 15 parse.
        int remoteVersionCode = 1;
        try {
            JSONObject json = new JSONObject(response);
            remoteVersionCode = Integer.parseInt(json.getString("version"));
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return remoteVersionCode;
    }

    static String parseMessage(String response) {
        // Returns null when the response is not JSON or has no "message" key, and the listener
        // then receives null.
        String message = null;
        try {
            JSONObject json = new JSONObject(response);
            message = json.getString("message");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return message;
    }

}
