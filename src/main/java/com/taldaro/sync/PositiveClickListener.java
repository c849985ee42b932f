/*
 * Wraps a dialog button listener so the dialog is dismissed first; the wrapped listener then runs
 * with the same arguments when it is not null.
 */
package com.taldaro.sync;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

    private final DialogInterface.OnClickListener listener;

    PositiveClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) listener.onClick(dialog, which);
    }
}
