/*
 * Negative button of DeleteConfirmDialog. Cancelling starts no delete task, so the selected books
 * stay as they are.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final DeleteConfirmDialog parent;

	DeleteCancelListener(DeleteConfirmDialog parent) {
		this.parent = parent;
	}

    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
