/*
 * WebView client for EplisStore that turns content links into an activity result and dismisses the
 * loading dialog after each page load.
 */
package com.taldaro.container.store;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoreWebViewClient extends WebViewClient {

    final EplisStore store;

    StoreWebViewClient(EplisStore activity) {
        store = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        // Example: a link made of the content prefix followed by "abc" yields "abc", returned as
        // the "url" extra with RESULT_OK to the activity that started the store.
        if (url.startsWith("spindlebook://ContentInfo=")) {
            String rootUrl = url.substring("spindlebook://ContentInfo=".length());
            Intent intent = new Intent();
            intent.putExtra("url", rootUrl);
            intent.putExtra("from_code_generator", false);
            store.setResult(Activity.RESULT_OK, intent);
            store.finish();
            handled = true;
        }
        // false for any other URL, which lets the WebView load it itself.
        return handled;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Closes the dialog created in EplisStore.onResume once the page has loaded.
        store.loadingDialog.dismiss();
    }

}
