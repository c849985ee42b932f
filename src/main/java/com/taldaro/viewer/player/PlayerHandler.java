/*
 * Turns message codes from BaseAudioPlayer into listener calls, skipping them when no listener is
 * set. It announces completion by posting the audio path on EventBus and ignores unknown codes.
 */
package com.taldaro.viewer.player;

import android.os.Handler;
import android.os.Message;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.ValueHolder;

class PlayerHandler extends Handler {
	
	final BaseAudioPlayer owner;
	
	PlayerHandler(BaseAudioPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case BaseAudioPlayer.PAUSED:
			if (owner.mListener != null) {
				owner.mListener.onPause();
			}
			break;
		case BaseAudioPlayer.STOPPED:
			if (owner.mListener != null) {
				owner.mListener.onStop();
			}
			break;
		case BaseAudioPlayer.COMPLETED:
			EventBus.post(new ValueHolder(owner.mAudioPath));
			break;
		default:
			break;
		}
	}
}
