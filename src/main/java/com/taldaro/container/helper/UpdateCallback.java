/*
 * Volleyresponse handler that compares the remote version in the update response with the
 * installed version code and passes the update message to the listener only when the remote one is
 * higher.
 */
package com.taldaro.container.helper;

import android.content.Context;

import com.taldaro.support.SuccessCallback;

final class UpdateCallback implements SuccessCallback {

    final Context context;
    final UpdateListener listener;

    UpdateCallback(Context context, UpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        // For example, installed 12 and remote 13 gives a message, while remote 12 does not; an
        // unparseable remote version counts as 1.
        if (response != null && UpdateChecker.currentVersionCode(context) < UpdateChecker.parseRemoteVersion(response)) {
            listener.onUpdateMessage(UpdateChecker.parseMessage(response));
        }
    }

}
