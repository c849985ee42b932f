/*
 * Sets up a button-type activity toast that dismisses on tap, lasts 4500 ms and uses text size 18.
 */
package com.taldaro.popup;

import android.app.Activity;
import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;

public class ButtonToast extends ActivityToast {

    public ButtonToast(Context context) {
        // The context is cast, so passing a non-Activity context throws ClassCastException.
        super((Activity) context, SuperToast.Type.BUTTON);

        setDismissOnTap(true);
        setDuration(4500);
        setTextSize(18);
    }

}
