/*
 * Closes the delete confirmation dialog through cancel when its negative button is pressed,
 * changing nothing else.
 */
package com.taldaro.container.store.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final StoreController activity;
	
	DialogCancelListener(StoreController activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
