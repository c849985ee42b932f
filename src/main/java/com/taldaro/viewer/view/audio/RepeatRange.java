/*
 * Tracks an A-B repeat segment as a marker state code plus two bounds. advance steps the code one
 * mark at a time, while setStart and setEnd place the bounds independently, so callers set the
 * bound that goes with each step. swapRange lets a subclass put the bounds in order, isOutOfRange
 * tests a position against them, and snapshot copies all three values into a PlaybackSnapshot.
 */
package com.taldaro.viewer.view.audio;

/**
 * Holds a state code and a position range whose bounds are both inclusive.
 */
public abstract class RepeatRange {

	public static final int NO_MARKS = 500;
	public static final int START_MARKED = 501;
	public static final int RANGE_MARKED = 502;

	private int state = NO_MARKS;
	private long start = 0;
	private long end = 0;

	public int getState() {
		return state;
	}

	public void advance() {
		// Steps the code by one: NO_MARKS to START_MARKED to RANGE_MARKED. Going past 502 gives a
		// value no constant names.
		this.state++;
	}

	public void clear() {
		this.start = 0;
		this.end = 0;
		this.state = NO_MARKS;
	}

	protected void swapRange() {
		// Swaps the bounds, turning start 900, end 100 into start 100, end 900.
		long temp = end;
		end = start;
		start = temp;
	}

	/**
	 * Only 502 counts, so after a third advance (503) this is false again.
	 */
	public boolean isRangeSet() {
		return state == RANGE_MARKED;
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
		this.state = NO_MARKS;
		this.start = 0;
		this.end = 0;
	}

	public PlaybackSnapshot snapshot() {
		return new PlaybackSnapshot(this.state, this.start, this.end);
	}
	
}
