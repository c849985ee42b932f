/*
 * Seeks to where the user drags, and ignores progress changes made by code. Progress is in
 * thousandths: 250 on a 6000 ms recording seeks to 1500 ms.
 */
package com.taldaro.viewer.view.audio;

import android.widget.SeekBar;

class RecordSeekListener implements SeekBar.OnSeekBarChangeListener {

	final RecordView recordView;

	RecordSeekListener(RecordView ref) {
		recordView = ref;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {


	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if(fromUser){
			int duration = recordView.getDuration();
			long position = duration * recordView.seekBar.getProgress() / 1000;
			recordView.seekTo((int)position);
		}
	}
}
