/*
 * A button toast whose button gets the label UNDO under the PopupLabels.UNDO key.
 */
package com.taldaro.popup;

import android.content.Context;

public class UndoToast extends ButtonToast {

    public UndoToast(Context context) {
        super(context);

        setLabel(PopupLabels.UNDO, "UNDO");
    }

}
