/*
 * Pauses and then destroys the library dialog's web view on dismissal, so that view must not be
 * used afterwards.
 */
package com.taldaro.container.check;

import android.content.DialogInterface;

class LibraryDismissListener implements DialogInterface.OnDismissListener {
    final LibraryDialog dialog;

    LibraryDismissListener(LibraryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.webView.onPause();
        dialog.webView.destroy();
    }
}
