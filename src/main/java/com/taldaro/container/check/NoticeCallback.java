/*
 * Success callback for the notice request, passing a non-empty response and its cache key on to
 * NoticeAds.showAds.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.text.TextUtils;

import com.taldaro.support.SuccessCallback;

final class NoticeCallback implements SuccessCallback {
    final Context context;
    final String key;

    NoticeCallback(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onSuccess(String response) {
        // Empty responses are dropped, so the cached notices are not replaced with nothing.
        if (!TextUtils.isEmpty(response)) {
            NoticeAds.showAds(context, key, response);
        }
    }
}
