/*
 * Lets a dialog close on the back key by dismissing it and reporting the event as consumed; every
 * other key passes through unhandled.
 */
package com.taldaro.container.check;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
