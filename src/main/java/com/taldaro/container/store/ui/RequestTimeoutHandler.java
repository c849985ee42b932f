/*
 * Runs when the content list request's timer fires before a reply: it hides the progress dialog
 * and shows a long toast saying the request timed out.
 */
package com.taldaro.container.store.ui;

import android.widget.Toast;

import com.taldaro.container.check.DismissListener;
import com.taldaro.eplis.launcher.R;

class RequestTimeoutHandler implements DismissListener {
	final StoreController activity;
	
	RequestTimeoutHandler(StoreController activity) {
		this.activity = activity;
	}

	@Override
	public void onDismissed() {
		activity.hideProgressDialog();
		Toast.makeText(activity.context, R.string.request_timeout_error, Toast.LENGTH_LONG).show();
	}
}
