/*
 * Confirms the pending JavaScript alert result when the OK button is pressed, so the page's script
 * resumes past the alert.
 */
package com.taldaro.container.check;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final LibraryChromeClient chromeClient;
    final JsResult result;

    JsAlertClickListener(LibraryChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
