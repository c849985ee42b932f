package com.taldaro.swipe;

import android.view.View;

import com.taldaro.popup.DismissListener;

/**
 * Tags a DismissListener with a key. Dismiss events go straight through to the wrapped listener.
 */
public class ViewForwarder implements DismissListener {

    private final String key;
    private final DismissListener delegate;

    public ViewForwarder(String key, DismissListener originalListener) {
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
