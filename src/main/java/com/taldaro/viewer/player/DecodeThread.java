/*
 * Runs one decode pass on its own thread at urgent audio priority, starting the track first and
 * then the native decoder.
 */
package com.taldaro.viewer.player;

class DecodeThread extends Thread {
	
	final AudioPlayer player;
	final long startPosition;
	
	DecodeThread(AudioPlayer player, long start) {
		this.player = player;
		this.startPosition = start;
	}
	
	@Override
	public void run() {
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		
		if (player.mAudioTrack != null) {
			player.mAudioTrack.play();
		}
		
		// Decoding starts one past the requested position, e.g. play(0) decodes from 1.
		player.startDecoding(startPosition + 1);
	}
}
