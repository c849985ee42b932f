/*
 * Handles a failed request started by ContentLoadingActivity.loadFromUrl. It shows a long toast
 * from a string resource, ignores the error text, and closes that request's progress dialog.
 */
package com.taldaro.store.base;

import android.widget.Toast;

import com.taldaro.container.resources.Colors;
import com.taldaro.support.ErrorCallback;
import com.taldaro.view.AnimatedLoadingDialog;

class ContentLoadErrorListener implements ErrorCallback {
    /** Client activity */
    final ContentLoadingActivity owner;
    /** Progress dialog */
    final AnimatedLoadingDialog dialog;

    ContentLoadErrorListener(ContentLoadingActivity owner, AnimatedLoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        Toast.makeText(owner.context, owner.context.getString(Colors.bd), Toast.LENGTH_LONG).show();
        // Guards against a null dialog, the same way ContentLoadListener does.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
