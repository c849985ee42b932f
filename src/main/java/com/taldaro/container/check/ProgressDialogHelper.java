/*
 * Creates indeterminate progress dialogs with an empty title from a string resource or a plain
 * message. When cancelable, a BackKeyListener makes the back key dismiss the dialog.
 */
package com.taldaro.container.check;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    public static ProgressDialog showProgress(Context context, int messageId) {
        return createProgressDialog(context, context.getString(messageId), true);
    }

    public static ProgressDialog showProgressWithCancel(Context context, int messageId, boolean cancelable) {
        return createProgressDialog(context, context.getString(messageId), cancelable);
    }

    public static ProgressDialog showProgressMessage(Context context, String message) {
        return createProgressDialog(context, message, true);
    }

    private static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        // ProgressDialog.show displays the dialog at once, and the fourth argument makes it
        // indeterminate; with cancelable false, no key listener is set.
        ProgressDialog progressDialog = ProgressDialog.show(context, "", message, true);
        if (cancelable) {
            progressDialog.setOnKeyListener(new BackKeyListener());
        }
        return progressDialog;
    }
}
