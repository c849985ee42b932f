package com.taldaro.viewer.view.audio;

/**
 * Holds a state code and a position range whose bounds are both inclusive.
 */
public abstract class PlaybackState {

	public static final int STATE_IDLE = 500;
	public static final int STATE_PLAYING = 501;
	public static final int STATE_PAUSED = 502;

	private int state = STATE_IDLE;
	private long start = 0;
	private long end = 0;

	public int getState() {
		return state;
	}

	public void advance() {
		// Steps the code by one: IDLE to PLAYING to PAUSED. Going past 502 gives a value no
		// constant names.
		this.state++;
	}

	public void clear() {
		this.start = 0;
		this.end = 0;
		this.state = STATE_IDLE;
	}

	protected void swapRange() {
		// Swaps the bounds, turning start 900, end 100 into start 100, end 900.
		long temp = end;
		end = start;
		start = temp;
	}

	public boolean isPaused() {
		return state == STATE_PAUSED;
	}
	
	public boolean isOutOfRange(long position) {
		// Both bounds count as inside. After clear or reset only position 0 is in range.
		return position < start || position > end;
	}
	
	public long getStart() {
		return start;
	}
	
	public void setStart(long position) {
		this.start = position;
	}
	
	public long getEnd() {
		return end;
	}
	
	public void setEnd(long position) {
		this.end = position;
	}
	
	/**
	 * Same effect as clear.
	 */
	public void reset() {
		this.state = STATE_IDLE;
		this.start = 0;
		this.end = 0;
	}

	public PlaybackSnapshot snapshot() {
		return new PlaybackSnapshot(this.state, this.start, this.end);
	}
	
}
