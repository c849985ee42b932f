package com.taldaro.store.base;

import com.taldaro.support.SuccessCallback;
import com.taldaro.view.AnimatedLoadingDialog;

/**
 *  Handles response from URL data request.
 */
class ContentLoadListener implements SuccessCallback {
    /** Client activity */
    final ContentLoadingActivity owner;
    /** Progress dialog */
    final AnimatedLoadingDialog dialog;

    /** Constructor that instantiates required fields for the data handling. */
    ContentLoadListener(ContentLoadingActivity owner, AnimatedLoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Parsing runs before the callback so that onContentLoaded sees the lists. It runs even
        // when parsing failed, so onContentLoaded should check isLoaded.
        owner.parseResponse(response);
        owner.onContentLoaded();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
