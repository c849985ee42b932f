/*
 * Handles the reply to a single content order request started by StoreController.downloadContent.
 * A reply that arrives before the timeout cancels the timer and packs the JSON, content and access
 * code into a result intent. That intent is returned as RESULT_OK and the hosting activity is
 * finished. An error goes to requestCategory with its status code. Late replies are ignored
 * entirely, progress dialog included.
 */
package com.taldaro.container.store.ui;

import android.app.Activity;
import android.content.Intent;

import com.taldaro.api.ResponseListener;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.container.data.Content;
import com.taldaro.container.helper.IntentExtras;

class DownloadResultCallback implements ResponseListener {
	final StoreController activity;
	
	final TimeoutFlag loadFlag;
	final DismissTimer timeoutRequest;
	final Content content;
	final String accessCode;
	
	DownloadResultCallback(StoreController activity, TimeoutFlag loadFlag, DismissTimer timeoutRequest, Content content, String accessCode) {
		this.activity = activity;
		this.loadFlag = loadFlag;
		this.timeoutRequest = timeoutRequest;
		this.content = content;
		this.accessCode = accessCode;
	}

	@Override
	public void onResult(String json) {
		if (!loadFlag.expired) {
			timeoutRequest.cancelTimer();
			Intent result = IntentExtras.createContentIntent(json, content, accessCode, true);
			Activity wrapper = (Activity) activity.context;
			wrapper.setResult(Activity.RESULT_OK, result);
			wrapper.finish();									
			activity.hideProgressDialog();
		}
	}

	@Override
	public void onError(int statusCode, String errorMessage) {
		if (!loadFlag.expired) {
			timeoutRequest.cancelTimer();
			activity.requestCategory(statusCode);
			activity.hideProgressDialog();
		}
	}
};
