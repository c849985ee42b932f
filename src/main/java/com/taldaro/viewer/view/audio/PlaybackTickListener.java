/*
 * Single callback run after the record panel's layout changes; AudioViewTickListener uses it to
 * move the range markers.
 */
package com.taldaro.viewer.view.audio;

public interface PlaybackTickListener {

	void onTick();
}
