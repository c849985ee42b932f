package com.taldaro.viewer.view.audio;

import android.os.Handler;
import android.os.Message;

/**
 * Handle audio messages
 *
 *   modify progress bar and jump back to the range start when out of range
 */
class AudioViewHandler extends Handler {

	final AudioView audioView;

	AudioViewHandler(AudioView ref) {
		super();
		audioView = ref;
	}

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            // progress update
            case 1000:

                // Rescheduling stops once neither playing nor seeking, so the loop must be
                // restarted by sending 1000 again.
                if (audioView.isPlaying() || audioView.isSeeking()) {
                    long position = audioView.getCurrentPosition();
                    updatePosition(position);
                    audioView.updatePosition(position);

                    // send next progress update notification
                    removeMessages(1000);
                    sendEmptyMessageDelayed(1000, 100);
                }
                break;
        }
    }

	/**
	 * This runs before audioView.updatePosition, so the view still receives the pre-seek position.
	 */
	private void updatePosition(long position) {

        // seek back to the range start if playback left the range
        if (audioView.controller != null &&
                audioView.controller.isRangeSet() && audioView.controller.isOutOfRange(position)) {
            audioView.seekTo(audioView.controller.getStart());
        }
    }
}
