/*
 * When run, publishes the restored snapshot and playback record together on the bus as a single
 * TrackState event.
 */
package com.taldaro.viewer.view.audio;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.TrackState;

class PlayEventRunnable implements Runnable {

	final BaseAudioView audioView;
	final AudioEntry state;
	final PlaybackSnapshot info;

	PlayEventRunnable(BaseAudioView ref, AudioEntry snapshot, PlaybackSnapshot playState) {
		audioView = ref;
		state = snapshot;
		info = playState;
	}

	@Override
	public void run() {
		EventBus.post(new TrackState(state, info));
	}
}
