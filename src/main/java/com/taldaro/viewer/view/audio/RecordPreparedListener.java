/*
 * Starts the view's MediaPlayer once it reports that it is prepared, which completes play.
 */
package com.taldaro.viewer.view.audio;

import android.media.MediaPlayer;

class RecordPreparedListener implements MediaPlayer.OnPreparedListener {

	final BaseRecordView recordView;

	RecordPreparedListener(BaseRecordView ref) {
		recordView = ref;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		recordView.player.start();
	}
}
