/*
 * Callbacks that PlayerHandler makes after the player pauses or stops.
 */
package com.taldaro.viewer.player;

public interface PlaybackListener {
	public void onPause();
	public void onStop();
}
