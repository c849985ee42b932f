/*
 * Calls the record view's tick listener, if one is set, after a layout change has been posted.
 */
package com.taldaro.viewer.view.audio;

class RecordUpdateRunnable implements Runnable {

	final RecordHeightListener updater;

	RecordUpdateRunnable(RecordHeightListener ref) {
		updater = ref;
	}

	@Override
	public void run() {
		if (updater.recordView.listener != null) {
			updater.recordView.listener.onTick();
		}
	}
}
