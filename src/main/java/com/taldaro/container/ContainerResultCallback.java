/*
 * Handles one response from a batch of content requests that share the activity's pendingCount and
 * downloadFailed fields. A successful body becomes a content intent handed to a BookDownloadTask,
 * and an error shows a message only for the first failure of the batch. Either way the count drops
 * by one, and the loading dialog closes when the count reaches zero. Example: three requests start
 * with pendingCount 3; after the third response, success or not, the count is 0 and the dialog is
 * dismissed.
 */
package com.taldaro.container;

import android.content.Intent;

import com.taldaro.api.ApiClient;
import com.taldaro.api.ResponseListener;
import com.taldaro.container.check.BookDownloadTask;
import com.taldaro.container.data.Content;
import com.taldaro.container.helper.IntentExtras;
import com.taldaro.container.holder.ContentListLabel;
import com.taldaro.view.AnimatedLoadingDialog;

class ContainerResultCallback implements ResponseListener {

    final ContainerActivity activity;
    final Content content;
    final ContentListLabel model;
    final AnimatedLoadingDialog dialog;
    final ApiClient callback;

    ContainerResultCallback(
            ContainerActivity activity,
            Content content,
            ContentListLabel model,
            AnimatedLoadingDialog dialog,
            ApiClient callback
    ) {
        this.activity = activity;
        this.content = content;
        this.model = model;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResult(String body) {
        Intent intent = IntentExtras.createContentIntent(
                body, content, model.label, true);
        BookDownloadTask downloadTask = new BookDownloadTask(activity);
        downloadTask.startWithSubId(intent, "c");
        downloadTask.execute();
        activity.pendingCount--;
        if (activity.pendingCount == 0) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // downloadFailed stays true after the first error is shown, so later failures are silent;
        // with no ApiClient nothing is shown and the flag stays false.
        if (callback != null && !activity.downloadFailed) {
            callback.showMessage(errorCode);
            activity.downloadFailed = true;
        }
        activity.pendingCount--;
        if (activity.pendingCount == 0) {
            dialog.dismiss();
        }
    }
}
