/*
 * Posts the stored object to EventBus's shared bus when the runnable is run.
 */
package com.taldaro.model;

final class PostEventRunnable implements Runnable {
	final Object target;

	PostEventRunnable(Object target) {
		this.target = target;
	}

	@Override
	public void run() {
		EventBus.getBus().post(target);
	}
}
