/*
 * Sends the owner's current photoPath on a worker thread, then hides the progress dialog and calls
 * the optional callback, in that order.
 */
package com.taldaro.viewer.view;

class SendPhotoRunnable implements Runnable {
	final FacebookShareView owner;
	final PhotoSentCallback callback;

	SendPhotoRunnable(FacebookShareView owner, PhotoSentCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	@Override
	public void run() {
		owner.facebook.sendFacebookPhoto(owner.photoPath);
		owner.progressHandler.sendEmptyMessage(10001);
		if(callback != null) {
			callback.onPhotoSent();
		}
	}
}
