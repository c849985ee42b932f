/*
 * Runs after login on a worker thread: it shows the progress dialog, saves the login information,
 * then posts MSG_SHARE_PENDING with the login message's obj, which continues the chain in
 * ShareMessageHandler.
 */
package com.taldaro.viewer.view;

import android.os.Message;

class LoginSaveThread extends Thread {
	final ShareMessageHandler owner;
	final Message msg;
	
	LoginSaveThread(ShareMessageHandler owner, Message msg) {
		this.owner = owner;
		this.msg = msg;
	}
	@Override
	public void run() {
		owner.owner.progressHandler.sendEmptyMessage(10000);
		owner.owner.facebook.saveLoginInformation();
		Message.obtain(owner.owner.shareHandler, FacebookShareView.MSG_SHARE_PENDING, msg.obj).sendToTarget();
	}
}
