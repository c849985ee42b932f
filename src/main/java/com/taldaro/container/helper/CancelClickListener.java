/*
 * Button listener that cancels its dialog, so any cancel listener on that dialog runs, as it would
 * for a back press.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final MessageDialogBuilder owner;

	CancelClickListener(MessageDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
