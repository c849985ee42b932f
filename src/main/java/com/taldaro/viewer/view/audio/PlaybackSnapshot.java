/*
 * Plain value copy made by RepeatRange.snapshot; its three fields hold primitives, so later
 * changes to the range leave it unchanged.
 */
package com.taldaro.viewer.view.audio;

/**
 * Saved A-B segment of the audio bar: the marker state code (500, 501, 502) and the two marker
 * positions in milliseconds.
 */
public class PlaybackSnapshot {

	public int state;
	public long start;
	public long end;

	public PlaybackSnapshot(int state, long start, long end) {
		this.state = state;
		this.start = start;
		this.end = end;
	}
}
