/*
 * Shows or hides a loading dialog on its own thread in reply to messages 10000 and 10001, which
 * equal FacebookShareView's private progress codes.
 */
package com.taldaro.viewer.view;

import android.os.Handler;
import android.os.Message;

import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.res.LayoutIds;

class ProgressHandler extends Handler {
	/**
	 * Each show replaces this reference, so a hide dismisses only the most recent dialog; a hide
	 * before any show does nothing.
	 */
	private AnimatedLoadingDialog d;
	final FacebookShareView owner;
	ProgressHandler(FacebookShareView owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 10000:
				d = new AnimatedLoadingDialog(owner.getContext(), owner.getContext().getResources().getBoolean(LayoutIds.is_tablet));
				d.show();
				break;
			case 10001:
				if (d != null) {
					d.dismiss();
				}
				break;
		}
	}
}
