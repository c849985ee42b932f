package com.taldaro.swipe;

import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * Tags a dismiss listener with a key. Dismiss events go straight through to the wrapped listener.
 */
public class ViewForwarder implements SuperToast.OnDismissListener {

    private final String key;
    private final SuperToast.OnDismissListener delegate;

    public ViewForwarder(String key, SuperToast.OnDismissListener originalListener) {
        this.key = key;
        this.delegate = originalListener;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void onDismiss(View view) {
        delegate.onDismiss(view);
    }
}
