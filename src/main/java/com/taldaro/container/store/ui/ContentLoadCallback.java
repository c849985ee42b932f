/*
 * Receives the reply to an access code's content list request. Unless the request already timed
 * out, it cancels the timer and either caches and draws the code or passes the error status to
 * requestCategory. The progress dialog is hidden on every path, late replies included.
 */
package com.taldaro.container.store.ui;

import com.taldaro.api.ResponseListener;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;

class ContentLoadCallback implements ResponseListener {
	final StoreController activity;

	final TimeoutFlag loadFlag;
	final DismissTimer timeoutRequest;
	final String accessCode;

	ContentLoadCallback(StoreController activity, TimeoutFlag loadFlag, DismissTimer timeoutRequest, String accessCode) {
		this.activity = activity;
		this.loadFlag = loadFlag;
		this.timeoutRequest = timeoutRequest;
		this.accessCode = accessCode;
	}

	@Override
	public void onResult(String json) {
		if (!loadFlag.expired) {
			timeoutRequest.cancelTimer();
			// False means the reply was empty or lacked categories or contents; nothing was
			// cached, so nothing is redrawn.
			if (activity.loadAccessCode(accessCode, json, false)) {
				activity.refreshGrid();
				activity.updateCategoryText();
				activity.showCategoryDialog();
			}
		}
		activity.hideProgressDialog();
	}

	@Override
	public void onError(int statusCode, String errorMessage) {
		if (!loadFlag.expired) {
			timeoutRequest.cancelTimer();
			activity.requestCategory(statusCode);
		}
		activity.hideProgressDialog();
	}
};
