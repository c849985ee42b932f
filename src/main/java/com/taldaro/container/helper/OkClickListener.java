/*
 * Dialog button handler that dismisses the dialog whichever button was pressed and does nothing
 * more.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final MessageDialogBuilder owner;

	OkClickListener(MessageDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
