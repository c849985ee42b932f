/*
 * One-method callback that takes the clicked view and an optional Parcelable.
 */
package com.taldaro.popup;

import android.os.Parcelable;
import android.view.View;

/**
 * Receives a toast button click together with the state handed over with it.
 */
public interface StateSaver {

    void saveState(View view, Parcelable parcelable);

}
