/*
 * On a worker thread, renders the current page thumbnail, saves it as the shared screenshot JPEG,
 * and passes that file with the title and message to the share intent helper. It then dismisses
 * the dialog that shareItem showed.
 */
package com.taldaro.viewer.view;

import com.taldaro.ViewerConfig;
import com.taldaro.util.IntentUtil;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.cache.ImageSaver;

class ShareItemRunnable implements Runnable {
	final FacebookShareView owner;

	/**
	 * Passed to renderThumbnail as the tablet flag.
	 */
	final boolean flag;
	final String title;
	final String message;
	final AnimatedLoadingDialog dialog;

	ShareItemRunnable(FacebookShareView owner, boolean tablet, String title, String message, AnimatedLoadingDialog dialog) {
		this.owner = owner;
		this.flag = tablet;
		this.title = title;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// The file has to be on disk before the share intent refers to it, so saving comes first.
		ImageSaver.saveBitmap(owner.renderer.renderThumbnail(flag), ViewerConfig.SHARE_SCREENSHOT_JPG) ;
		
		IntentUtil.shareImage(owner.getContext(), title, message, ViewerConfig.SHARE_SCREENSHOT_JPG) ;
		dialog.dismiss() ;
	}

}
