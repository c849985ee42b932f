/*
 * Handles FacebookShareView's message codes on the thread that built the view. MSG_LOGIN and
 * MSG_SHARE_PENDING start worker threads that post the next code back here. MSG_SHARE_DONE
 * notifies the listener when one is set, and MSG_SET_IMAGE points an ImageView at the saved
 * screenshot.
 */
package com.taldaro.viewer.view;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.taldaro.ViewerConfig;

class ShareMessageHandler extends Handler {
	final FacebookShareView owner;
	
	ShareMessageHandler(FacebookShareView owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case FacebookShareView.MSG_SHARE_DONE:
				if(owner.actionListener != null) {
					owner.actionListener.onShareDone();
				}
				break;
			case FacebookShareView.MSG_LOGIN:
				// Saving the login runs off this thread; LoginSaveThread posts MSG_SHARE_PENDING
				// when it is done.
				new LoginSaveThread(this, msg).start();
				break;
			case FacebookShareView.MSG_SHARE_PENDING:
				new ShareFinishThread(this).start();
				break;
			case FacebookShareView.MSG_SET_IMAGE:
				// msg.obj must be an ImageView, as sent by ImageLoadThread; any other type throws
				// ClassCastException here.
				ImageView image = (ImageView) msg.obj;
				image.setImageURI(Uri.parse(ViewerConfig.SHARE_SCREENSHOT_JPG)) ;
				break;
		}
	}
}
