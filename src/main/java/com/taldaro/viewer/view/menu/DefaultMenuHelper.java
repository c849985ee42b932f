/*
 * CheckBoxPanel subclass adding an onStateChanged hook that ignores both state values.
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.view.View;

public class DefaultMenuHelper extends CheckBoxPanel {
    public DefaultMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }

    public void onStateChanged(int newState, int oldState) {

    }
}
