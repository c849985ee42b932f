/*
 * Runnable that calls ActionModeHelper.hideActionModeCloseButton for the held activity once
 * hideCloseButtonDelayed's delay has passed.
 */
package com.taldaro.container.helper;

import android.app.Activity;

final class ActivityHider implements Runnable {

	final Activity activity;

	ActivityHider(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ActionModeHelper.hideActionModeCloseButton(activity);
	}
}
