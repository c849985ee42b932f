/*
 * Finishes the store activity with a downloaded response string as its result URL, ignoring null
 * results so the activity stays open.
 */
package com.taldaro.store;

import com.taldaro.support.SuccessCallback;

class DownloadCallback implements SuccessCallback {

    final AbsStoreActivity activity;

    DownloadCallback(AbsStoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        if (result != null) {
            activity.finishWithUrl(result, false);
        }
    }

}
