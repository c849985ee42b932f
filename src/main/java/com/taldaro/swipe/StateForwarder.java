/*
 * Wraps a StateSaver under a string key and holds a Parcelable stored through setState.
 */
package com.taldaro.swipe;

import android.os.Parcelable;
import android.view.View;

import com.taldaro.popup.StateSaver;

public class StateForwarder implements StateSaver {

    private final String key;
    private final StateSaver delegate;
    private Parcelable state;

    public StateForwarder(String key, StateSaver originalListener) {
        this.key = key;
        this.delegate = originalListener;
    }

    public String getKey() {
        return key;
    }

    public void setState(Parcelable state) {
        this.state = state;
    }

    @Override
    public void saveState(View view, Parcelable parcelable) {
        // The delegate receives the view and the state last stored by setState, which is null
        // until setState is first called.
        delegate.saveState(view, state);
    }
}
