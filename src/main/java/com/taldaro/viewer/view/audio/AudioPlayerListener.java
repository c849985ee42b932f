package com.taldaro.viewer.view.audio;

import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.player.PlaybackListener;

class AudioPlayerListener implements PlaybackListener {

	final AudioView audioView;

	AudioPlayerListener(AudioView ref) {
		audioView = ref;
	}

	@Override
	public void onPause() {

		// stop progress updates once playback is no longer running
		if (!audioView.isPlaying()) {
			audioView.progressHandler.removeMessages(1000);
			audioView.playButton.setBackgroundResource(DrawableIds2.PLAY_ICON);
		}
	}

	@Override
	public void onStop() {

		// stop progress updates once playback is no longer running
		if (!audioView.isPlaying()) {

			long duration = audioView.getDuration();
			audioView.progressHandler.removeMessages(1000);
			audioView.playButton.setBackgroundResource(DrawableIds2.PLAY_ICON);

			if (duration > 0) {
				// The same 0..1000 scale is used; the duration > 0 check avoids dividing by zero.
				// Example: 45000 of 180000 → 250.
				int value = (int) (audioView.getCurrentPosition() * 1000 / duration);
				audioView.seekBar.setProgress(value);
			}
		}
	}
}
