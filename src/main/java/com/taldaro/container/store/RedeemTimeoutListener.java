/*
 * Runs when the redemption DismissTimer reports a dismissal and shows a long, centred
 * request-timeout toast using the access-code dialog's context.
 */
package com.taldaro.container.store;

import android.view.Gravity;
import android.widget.Toast;

import com.taldaro.container.check.DismissListener;
import com.taldaro.eplis.launcher.R;

class RedeemTimeoutListener implements DismissListener {

    final AccessCodeDialog dialog;

    RedeemTimeoutListener(AccessCodeDialog parent) {
        dialog = parent;
    }

    @Override
    public void onDismissed() {
        Toast toast = Toast.makeText(dialog.context,
                R.string.request_timeout_error, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
