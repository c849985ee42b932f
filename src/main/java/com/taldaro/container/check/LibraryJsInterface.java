/*
 * Methods exposed to the library page's JavaScript as "eplis": starting downloads for a JSON list
 * of books, logging out, closing the dialog and opening a season purchase URL. Each call acts on
 * the owning LibraryDialog's fields and helpers. Calls arrive on a thread owned by WebView rather
 * than the main thread.
 */
package com.taldaro.container.check;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.taldaro.container.holder.LogoutEvent;
import com.taldaro.model.EventBus;
import com.taldaro.user.UserPrefs;
import com.taldaro.util.CookieUtil;
import com.taldaro.util.IntentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LibraryJsInterface {
    final LibraryDialog dialog;

    public LibraryJsInterface(LibraryDialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void downloadBooks(String str) {
        try {
            // Expects a JSON array of objects, so [{"bid":"7","download_xml":"a"}] starts one
            // download. Entries with an empty bid or download URL are skipped. A missing "bid" key
            // throws, stops the remaining entries and leaves the dialog open.
            JSONArray downloadInfoList = new JSONArray(str);
            int count = downloadInfoList.length();
            for (int i = 0; i < count; i++) {
                JSONObject requestStatus = downloadInfoList.getJSONObject(i);
                String bid = requestStatus.getString("bid");
                String downloadUrl;
                downloadUrl = dialog.getDownloadUrl(requestStatus);
                if (!TextUtils.isEmpty(bid) && !TextUtils.isEmpty(downloadUrl)) {
                    String contentsType = requestStatus.has("contentstype") ? requestStatus.getString("contentstype") : null;
                    String salesType = requestStatus.has("salestype") ? requestStatus.getString("salestype") : null;
                    Intent intent = dialog.buildDownloadIntent(requestStatus, bid, downloadUrl);
                    dialog.startDownload(intent, contentsType, salesType);
                }
            }

            // The dialog closes only after every entry has been handled; each started download
            // continues through its own DeviceInfoTask.
            dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void logout() {
        CookieManager.getInstance().removeAllCookie();
        CookieUtil.saveCookie(dialog.getContext(), null);
        UserPrefs.clear(dialog.getContext());
        EventBus.post(new LogoutEvent());
        // In MODE_LOGIN, later navigations make LibraryWebViewClient capture the login cookie.
        dialog.mode = LibraryDialog.MODE_LOGIN;
    }

    @JavascriptInterface
    public void close() {
        dialog.dismiss();
    }

    @JavascriptInterface
    public void purchaseSeason(String url) {
        IntentUtil.openUrl(dialog.context, url);
    }
}
