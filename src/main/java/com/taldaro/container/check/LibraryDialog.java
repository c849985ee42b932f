/*
 * Hosts the store's login page or purchased-list page in a web view dialog, chosen by mode.
 * loadContent picks the URL, restores the saved cookie, enables JavaScript and attaches the
 * "eplis" interface, web view client and chrome client, all of which call back into this dialog.
 * Pages request downloads through LibraryJsInterface. That interface uses getDownloadUrl and
 * buildDownloadIntent, then startDownload checks availability before any BookDownloadTask runs.
 * Dismissal pauses and destroys the web view.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldaro.ViewerConfig;
import com.taldaro.eplis.launcher.R;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.util.CookieUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryDialog extends Dialog {
    /**
     * MODE_LOGIN loads the login page; any other value, MODE_LIBRARY included, loads the
     * purchased-list page.
     */
    public static final int MODE_LIBRARY = 100;
    public static final int MODE_LOGIN = 200;
    Context context;
    WebView webView;
    /**
     * LibraryWebViewClient reads this to decide whether to capture a login cookie;
     * LibraryJsInterface.logout switches it to MODE_LOGIN.
     */
    int mode;

    private WebSettings settings;

    public LibraryDialog(Context context, int mode) {
        super(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is pinned to the top right and pushed down by the menu bar height plus 7
        // pixels.
        params.y = (int) context.getResources().getDimension(R.dimen.menu_bar_height) + 7;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        getWindow().setAttributes(params);
        loadContent(context, mode);
        // Only this constructor resizes the web view; the themed constructor keeps the layout's
        // size and default window placement.
        adjustWebViewSize();
    }

    public LibraryDialog(Context context, int mode, int theme) {
        super(context, theme);
        loadContent(context, mode);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void loadContent(Context context, int mode) {
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.library_dialog);
        super.setCancelable(true);

        String requestUrl;
        if (mode == MODE_LOGIN) {
            requestUrl = ServerConfig.rewrite("http://store.example/shop/app_if/login.php");
        } else {
            requestUrl = ServerConfig.rewrite("http://store.example/shop/app_if/app_buylist.php");
            // In library mode, the cookie the manager currently holds for the buy-list page is
            // saved through CookieUtil before syncCookies reads CookieUtil's cookie back.
            CookieUtil.saveCookie(getContext(), CookieManager.getInstance().getCookie(ServerConfig.rewrite("http://store.example/shop/app_if/app_buylist.php")));
        }

        syncCookies(context);

        this.mode = mode;
        this.context = context;

        webView = (WebView) findViewById(R.id.library_view);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new LibraryJsInterface(this), "eplis");
        webView.setWebViewClient(new LibraryWebViewClient(this));
        webView.setWebChromeClient(new LibraryChromeClient(this));
        // The map is sent as extra HTTP headers on this first request only, carrying the version
        // name and platform.
        webView.loadUrl(requestUrl, buildRequestParams());

        setOnDismissListener(new LibraryDismissListener(this));
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_version", ViewerConfig.getVersionName(context));
        map.put("platform", "android");
        return map;
    }

    private void syncCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String oldCookie = CookieUtil.getCookie(context);
        // An empty saved cookie leaves the manager unchanged; a non-empty one is set for the
        // store's root address.
        if (cookieManager != null && !TextUtils.isEmpty(oldCookie)) {
            cookieManager.setCookie(ServerConfig.rewrite("http://store.example/"), oldCookie);
        }
        // Flushes the cookie manager so the restored cookie is stored before the page loads.
        CookieSyncManager.getInstance().sync();
    }

    private void adjustWebViewSize() {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.purchased_view_width);
        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.purchased_view_height);
        // The height is capped at the screen height; for example, a 900 px dimension on a 720 px
        // screen gives 720.
        layoutParams.height = Math.min(DisplayUtils.getScreenHeight(context), layoutParams.height);
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Availability is checked first through DeviceInfoTask with the saved cookie; DownloadCallback
     * starts the download only when the device is allowed.
     */
    void startDownload(Intent intent, String contentsType, String salesType) {
        new DeviceInfoTask(getContext(), CookieUtil.getCookie(getContext()), new DownloadCallback(this, intent, contentsType, salesType)).execute();
    }

    /**
     * Absent optional fields become null extras, and from_code_generator is always false here. A
     * JSONException leaves the intent with the extras added before it.
     */
    Intent buildDownloadIntent(JSONObject requestStatus, String bid, String downloadUrl) {
        Intent intent = new Intent();
        try {
            intent.putExtra("bid", bid);
            intent.putExtra("url", downloadUrl);
            intent.putExtra("title", requestStatus.has("title") ? requestStatus.getString("title") : null);
            intent.putExtra("author", requestStatus.has("author") ? requestStatus.getString("author") : null);
            intent.putExtra("expired", requestStatus.has("expired_date") ? requestStatus.getString("expired_date") : null);
            intent.putExtra("cover_img", requestStatus.has("cover_img") ? requestStatus.getString("cover_img") : null);
            intent.putExtra("from_code_generator", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return intent;
    }

    // Prefers the zip download URL and falls back to the XML one.
    String getDownloadUrl(JSONObject requestStatus) {
        String url = null;
        try {
            // A missing "download_xml" throws before the zip URL is checked, so the method returns
            // null even when "download_zip_url" is present.
            String downloadXmlUrl = requestStatus.getString("download_xml");
            String downloadZipUrl = requestStatus.has("download_zip_url") ? requestStatus.getString("download_zip_url") : null;
            url = TextUtils.isEmpty(downloadZipUrl) ? downloadXmlUrl : downloadZipUrl;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

}
