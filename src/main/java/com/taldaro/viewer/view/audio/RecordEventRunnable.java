/*
 * Loads the item's path into the audio view, starts it from position 0 and then resets the
 * controls.
 */
package com.taldaro.viewer.view.audio;

import com.taldaro.viewer.model.MediaItem;

class RecordEventRunnable implements Runnable {

	final AudioView audioView;
	final MediaItem event;

	RecordEventRunnable(AudioView ref, MediaItem catcher) {
		audioView = ref;
		event = catcher;
	}

	@Override
	public void run() {
		audioView.setDataSource(event.path);
		audioView.play(0L);
		audioView.resetControls();
	}
}
