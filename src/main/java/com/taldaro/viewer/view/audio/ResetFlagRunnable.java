/*
 * When run, 180 ms after onResume, clears AudioFragment's static recently-paused flag.
 */
package com.taldaro.viewer.view.audio;

class ResetFlagRunnable implements Runnable {

	final AudioFragment fragment;

	ResetFlagRunnable(AudioFragment ref) {
		fragment = ref;
	}

	@Override
	public void run() {
		AudioFragment.recentlyPaused = false;
	}
}
