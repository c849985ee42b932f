/*
 * Last step of the login chain: hides the progress dialog shown by LoginSaveThread and posts
 * MSG_SHARE_DONE so that the share listener runs.
 */
package com.taldaro.viewer.view;

import android.os.Message;

class ShareFinishThread extends Thread {
	final ShareMessageHandler owner;
	ShareFinishThread(ShareMessageHandler owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.progressHandler.sendEmptyMessage(10001);
		Message.obtain(owner.owner.shareHandler, FacebookShareView.MSG_SHARE_DONE).sendToTarget();
	}
}
