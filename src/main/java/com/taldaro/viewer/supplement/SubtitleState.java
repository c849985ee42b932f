package com.taldaro.viewer.supplement;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state holding whether subtitles are shown.
 */
public class SubtitleState extends View.BaseSavedState {

	/**
	 * Rebuilds a SubtitleState from a parcel. The byte written here is read back as true only when
	 * it equals 1.
	 */
	public static final Parcelable.Creator<SubtitleState> CREATOR = new SubtitleStateCreator();
	
	public boolean subtitleOn = false;
	
	public SubtitleState(Parcelable superState) {
		super(superState);
		subtitleOn = false;
	}
	
	public SubtitleState(Parcelable superState, boolean state) {
		super(superState);
		subtitleOn = state;
	}
	
	SubtitleState(Parcel source) {
		super(source);
		subtitleOn = 1 == source.readByte();
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Written after the super state, in the same order the Parcel constructor reads it back.
		byte n = (byte) (subtitleOn ? 1 : 0);
		out.writeByte(n);
	}
}
