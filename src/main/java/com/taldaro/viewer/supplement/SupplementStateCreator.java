/*
 * Parcelable creator that Android calls to rebuild a SupplementState from a Parcel. It delegates
 * to the state's package-private Parcel constructor or allocates a typed array.
 */
package com.taldaro.viewer.supplement;

import android.os.Parcel;
import android.os.Parcelable;

final class SupplementStateCreator implements Parcelable.Creator<SupplementState> {
	
	@Override
	public SupplementState createFromParcel(Parcel source) {
		return createStateFromParcel(source);
	}

	@Override
	public SupplementState[] newArray(int size) {
		return createArray(size);
	}

	public SupplementState createStateFromParcel(Parcel source) {
		return new SupplementState(source);	
	}
	
	public SupplementState[] createArray(int size) {
		return new SupplementState[size];
	}
}
