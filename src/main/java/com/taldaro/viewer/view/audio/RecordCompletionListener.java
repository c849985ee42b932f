/*
 * On completion, fills the seek bar to 1000, shows 0 elapsed and the full duration, and sets the
 * button state. It reads the duration before stop, since stop nulls the player and getDuration
 * would then return 0.
 */
package com.taldaro.viewer.view.audio;

import android.media.MediaPlayer;

import com.taldaro.util.DateTimeUtils;
import com.taldaro.viewer.view.PlayButton;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {

	final RecordView recordView;

	RecordCompletionListener(RecordView ref) {
		recordView = ref;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		recordView.seekBar.setProgress(1000);
		recordView.startTimeText.setText(DateTimeUtils.formatDuration(0L));
		recordView.endTimeText.setText(DateTimeUtils.formatDuration(recordView.getDuration()));
		recordView.playButton.setState(PlayButton.STATE_PAUSE);
		recordView.stop();
	}
}
