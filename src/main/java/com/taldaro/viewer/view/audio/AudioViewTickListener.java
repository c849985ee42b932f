/*
 * Moves the range markers to match the current duration on each tick, and does nothing while the
 * view has no controller.
 */
package com.taldaro.viewer.view.audio;

class AudioViewTickListener implements PlaybackTickListener {

	final AudioView audioView;

	AudioViewTickListener(AudioView ref) {
		audioView = ref;
	}

	@Override
	public void onTick() {
		if (audioView.controller != null) {
			audioView.controller.updateMarkerPosition(audioView.getDuration());
		}
	}
}
