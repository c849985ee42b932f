package com.taldaro.viewer.view.audio;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.ViewerIds;

/**
 * State codes: 500 means no marker, 501 means the start marker is set, 502 means both markers are
 * set. Each applyState call acts on the current state.
 */
public class AudioControlBar extends RepeatRange {

	private SeekBar seekBar;

	/** A marker indicating start position */
    private ImageView startMarker;

    /** A marker indicating end position */
    private ImageView endMarker;

	private Button actionButton;

	private static final int MARGIN_ADJUST = 5;

    private static final int THUMB_ADJUST = 6;

	@SuppressLint("Recycle")
    public AudioControlBar(ViewGroup container) {

	    seekBar = (SeekBar) container.findViewById(ViewerIds.SEEK_BAR);
	    startMarker = (ImageView) container.findViewById(ViewerIds.START_MARKER);
	    endMarker = (ImageView) container.findViewById(ViewerIds.END_MARKER);
	    actionButton = (Button) container.findViewById(ViewerIds.ACTION_BUTTON);
	}

	@Override
	public void reset() {

		super.reset();
        startMarker.setVisibility(View.GONE);
        endMarker.setVisibility(View.GONE);
	    actionButton.setBackgroundResource(DrawableIds2.ACTION_IDLE);
    }

	/**
	 * Updates start and end marker positions relative to the given duration.
	 *
	 * @param duration Total duration
	 */
	public void updateMarkerPosition(long duration) {
		int trackWidth = getTrackWidth();

		// From START_MARKED on the start marker exists; only at RANGE_MARKED does the end marker
		// also exist.
		if (getState() >= START_MARKED) {
			int px = computeOffset(trackWidth, getStart(), duration);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)startMarker.getLayoutParams();
			layout.leftMargin = px;
			startMarker.setLayoutParams(layout);
		}
		if (getState() == RANGE_MARKED) {
			int px = computeOffset(trackWidth, getEnd(), duration);
			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)endMarker.getLayoutParams();
			layout.leftMargin = px;
			endMarker.setLayoutParams(layout);
		}
	}


    /**
     * Moves start or end marker to selected position on seek bar.
     *
     * @param position Absolute time of position user selected
     * @param duration Absolute time of total duration
     */
    public void applyState(long position, long duration) {

        int trackWidth = getTrackWidth();
        int px = computeOffset(trackWidth, position, duration);

        // Each tap places the start marker, then the end marker, then clears both.
        switch (getState()) {

            // Position start marker
            case NO_MARKS:
            	FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)startMarker.getLayoutParams();
                layout.leftMargin = px;
                startMarker.setLayoutParams(layout);
                startMarker.setVisibility(View.VISIBLE);
                setStart(position);
                advance();
                break;

            // Position end marker
			case START_MARKED:
				layout = (FrameLayout.LayoutParams)endMarker.getLayoutParams();
                layout.leftMargin = px;
                endMarker.setLayoutParams(layout);
                endMarker.setVisibility(View.VISIBLE);
				setEnd(position);
                advance();

				// swap if start marker position is larger
				// than end marker position
				if (getEnd() < getStart()) {
					swapRange();
				}
                actionButton.setBackgroundResource(DrawableIds2.ACTION_ACTIVE);
                break;

            // Remove both start and end marker
            case RANGE_MARKED:
                clear();
                startMarker.setVisibility(View.GONE);
                endMarker.setVisibility(View.GONE);
		        actionButton.setBackgroundResource(DrawableIds2.ACTION_IDLE);
                break;
        }
    }

    /**
     * Computes actual length of seekbar,
     * i.e. total width of seekbar except space for thumb(player)
     *
     * @return Track width
     */
    private int getTrackWidth() {
        // Example: width 600, thumb offset 16 → 600 - 32 - 10 = 558.
        return seekBar.getWidth() - (seekBar.getThumbOffset() * 2) - MARGIN_ADJUST * 2;
    }

    private int getMarkerOffset(int trackWidth) {
        return seekBar.getThumbOffset() + MARGIN_ADJUST + seekBar.getProgress() * trackWidth / seekBar.getMax() - THUMB_ADJUST;
    }

    /**
     * With duration 0 the ratio is NaN (position 0) or Infinity. The int cast turns these into 0
     * and Integer.MAX_VALUE.
     */
    private int computeOffset(int trackWidth, long position, long duration) {
        // Example: trackWidth 558, position 30000, duration 120000 → ratio 0.25 → 139 px, plus 16
        // + 5 - 6 = 154.
        float ratio = position / (float)duration;
        return seekBar.getThumbOffset() + MARGIN_ADJUST + (int)(trackWidth * ratio)
                - THUMB_ADJUST;
    }
}
