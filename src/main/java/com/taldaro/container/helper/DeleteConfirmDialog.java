/*
 * AlertDialog builder that asks the user to confirm deleting the given books. The list size fills
 * the delete_book format string; for example, three books pass "3" as its argument. The positive
 * button starts deletion through DeleteOkListener, which reads this builder's context and books
 * fields.
 */
package com.taldaro.container.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;

import java.util.ArrayList;

public class DeleteConfirmDialog extends AlertDialog.Builder {

	Context context;
    ArrayList<DownloadRecord> books;

	public DeleteConfirmDialog(Context context, ArrayList<DownloadRecord> books) {
		super(context);
        this.context = context;
        this.books = books;
		setCancelable(true);
		setTitle(context.getString(R.string.delete));
		setMessage(String.format(context.getString(R.string.delete_book), String.valueOf(books.size())));
		setPositiveButton(context.getResources().getString(R.string.okay), new DeleteOkListener(this));
		setNegativeButton(context.getResources().getString(R.string.cancel), new DeleteCancelListener(this));
	}
}
