/*
 * Worker thread that renders the current page thumbnail, saves it as the shared screenshot file,
 * and then asks a handler to show that file in an image view.
 */
package com.taldaro.viewer.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.taldaro.ViewerConfig;
import com.taldaro.viewer.cache.ImageSaver;

class ImageLoadThread extends Thread {
	final FacebookShareView owner;
	
	final boolean flag;
	final Handler handler;
	final ImageView imageView;
	
	ImageLoadThread(FacebookShareView owner, boolean tablet, Handler handler, ImageView imageView) {
		this.owner = owner;
		// Passed to renderThumbnail as the tablet flag.
		this.flag = tablet;
		this.handler = handler;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		ImageSaver.saveBitmap(owner.renderer.renderThumbnail(flag), 
				ViewerConfig.SHARE_SCREENSHOT_JPG);

		// The view travels as msg.obj so that the handler can set it on its own thread; the file
		// is written before this message is sent.
		Message.obtain(handler, FacebookShareView.MSG_SET_IMAGE, imageView)
				.sendToTarget();
	}
}
