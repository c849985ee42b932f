/*
 * Alert-dialog button listener that only closes the dialog it was clicked in; used for the
 * TaskMessageHandler notice dialog.
 */
package com.taldaro.downloader;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final TaskMessageHandler owner;

	DismissClickListener( TaskMessageHandler owner ) {
		this.owner = owner;
	}

	@Override public void onClick( DialogInterface dialog, int which ) {
		dialog.dismiss();
	}
}
