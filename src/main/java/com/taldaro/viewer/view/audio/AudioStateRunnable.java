package com.taldaro.viewer.view.audio;

class AudioStateRunnable implements Runnable {

	final AudioView audioView;
	final PlaybackSnapshot state;

	AudioStateRunnable(AudioView ref, PlaybackSnapshot info) {
		audioView = ref;
		state = info;
	}

	@Override
	public void run() {
		// Each applyState call advances the controller, so this requires the controller at NO_MARKS and
		// non-null. Other states restore nothing.
		switch (state.state) {

			// restore start marker
			case RepeatRange.START_MARKED: {
				audioView.controller.applyState(state.start, audioView.getDuration());
				break;
			}

			// restore start and end markers
			case RepeatRange.RANGE_MARKED: {
				audioView.controller.applyState(state.start, audioView.getDuration());
				audioView.controller.applyState(state.end, audioView.getDuration());
				break;
			}
		}
	}
}
