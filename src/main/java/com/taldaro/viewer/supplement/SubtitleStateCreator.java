package com.taldaro.viewer.supplement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for SubtitleState that builds each instance through the package-private
 * Parcel constructor.
 */
final class SubtitleStateCreator implements Parcelable.Creator<SubtitleState> {
	
	@Override
	public SubtitleState createFromParcel(Parcel source) {
		return createStateFromParcel(source);
	}

	@Override
	public SubtitleState[] newArray(int size) {
		return createArray(size);
	}

	public SubtitleState createStateFromParcel(Parcel source) {
		return new SubtitleState(source);	
	}
	
	public SubtitleState[] createArray(int size) {
		// The returned array holds only nulls.
		return new SubtitleState[size];
	}
}
