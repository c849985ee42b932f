/*
 * OK button for LoginGuideDialog. It dismisses rather than cancels, so cancel listeners on the
 * dialog do not run.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class LoginGuideOkListener implements DialogInterface.OnClickListener {

    final LoginGuideDialog owner;

    LoginGuideOkListener(LoginGuideDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
