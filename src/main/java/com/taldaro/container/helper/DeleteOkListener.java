/*
 * Positive button of DeleteConfirmDialog. It starts a ContentDeleteTask for the builder's context
 * and book list, and the AlertDialog closes itself after the click.
 */
package com.taldaro.container.helper;

import android.content.DialogInterface;

class DeleteOkListener implements DialogInterface.OnClickListener {

	final DeleteConfirmDialog parent;

	DeleteOkListener(DeleteConfirmDialog parent) {
        this.parent = parent;
	}

    @Override
	public void onClick(DialogInterface dialog, int which) {
        new ContentDeleteTask(parent.context, parent.books).execute();
	}
}
