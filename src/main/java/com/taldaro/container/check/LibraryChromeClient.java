/*
 * Replaces the web view's JavaScript alerts with a native AlertDialog showing the message. OK
 * confirms the JsResult through JsAlertClickListener, and cancelling by back key or outside tap
 * cancels it, so the script is released either way.
 */
package com.taldaro.container.check;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LibraryChromeClient extends WebChromeClient {
    final LibraryDialog dialog;

    LibraryChromeClient(LibraryDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialog.context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                result.cancel();
            }
        });
        dialogBuilder.setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result));
        dialogBuilder.show();
        // Returning true tells WebView the alert is handled here, so it shows none of its own and
        // waits for confirm or cancel.
        return true;
    }
}
