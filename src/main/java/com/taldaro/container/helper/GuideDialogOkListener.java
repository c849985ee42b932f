/*
 * OK button for GuideDialog. It dismisses rather than cancels, so cancel listeners on the dialog
 * do not run.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class GuideDialogOkListener implements DialogInterface.OnClickListener {

    final GuideDialog owner;

    GuideDialogOkListener(GuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
