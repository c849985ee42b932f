/*
 * Watches page loads in the library dialog's WebView. In login mode it reads the store's login
 * cookie and, when `CookieUtil.extractAppIf` yields a user id, saves the cookie. Unless that id is
 * "sample", it also saves the id and posts a `LoginEvent`. It then keeps store pages in the view
 * and hands other URLs to `IntentUtil`.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldaro.container.holder.LoginEvent;
import com.taldaro.model.EventBus;
import com.taldaro.user.UserPrefs;
import com.taldaro.util.CookieUtil;
import com.taldaro.util.IntentUtil;

class LibraryWebViewClient extends WebViewClient {
    final LibraryDialog dialog;

    LibraryWebViewClient(LibraryDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String cookie;
        String userId;
        CookieManager cookieManager = CookieManager.getInstance();
        switch (dialog.mode) {
            case LibraryDialog.MODE_LOGIN:
                // This check runs on every navigation while in login mode, not only when the login
                // page finishes loading.
                cookie = cookieManager.getCookie(ServerConfig.rewrite("http://store.example/shop/app_if/login.php"));
                userId = CookieUtil.extractAppIf(cookie);
                if (!TextUtils.isEmpty(userId)) {
                    CookieUtil.saveCookie(dialog.getContext(), cookie);
                    // The cookie is saved even for the "sample" id; the comparison ignores case.
                    if (!"sample".equalsIgnoreCase(userId)) {
                        UserPrefs.saveUserId(dialog.getContext(), userId);
                        EventBus.post(new LoginEvent());
                    }
                }
                break;
            default:
                break;
        }
        // Only the store's own pages stay in this view, as its script reaches the app through the
        // "eplis" bridge; any other page opens in the browser.
        if (!url.startsWith(ServerConfig.rewrite("http://store.example/"))
                && !url.startsWith(ServerConfig.rewrite("https://store.example/"))) {
            IntentUtil.openUrl(dialog.getContext(), url);
            // Returning true stops the WebView from loading the URL itself; false lets it load.
            return true;
        }
        return false;
    }

}
