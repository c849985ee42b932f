package com.taldaro.viewer.view.audio;

import android.widget.SeekBar;

class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {

	final AudioView audioView;

	AudioSeekListener(AudioView ref) {
		audioView = ref;
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

		long duration = audioView.getDuration();
		// The seek bar uses a 0..1000 scale. Example: duration 200000 ms, progress 250 → 50000 ms.
		long position = duration * audioView.seekBar.getProgress() / 1000;
		audioView.seekTo(position);

		// restart progress updates
		audioView.progressHandler.sendEmptyMessage(1000);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

		// stop progress updates while the user drags the seek bar
		audioView.progressHandler.removeMessages(1000);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// nothing to do
	}
}
