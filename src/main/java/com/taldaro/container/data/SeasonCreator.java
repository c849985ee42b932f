/*
 * Turns a Parcel into a Season through its Parcel constructor, and creates Season arrays of the
 * requested size with every slot null.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SeasonCreator implements Parcelable.Creator<Season> {

    @Override
    public Season createFromParcel(Parcel source) {
        return readSeason(source);
    }

    @Override
    public Season[] newArray(int size) {
        return newSeasonArray(size);
    }

    public Season readSeason(Parcel in) {
        return new Season(in);
    }

    public Season[] newSeasonArray(int size) {
        return new Season[size];
    }
}
