/*
 * Rebuilds an Ads from a Parcel through its Parcel constructor, and creates Ads arrays of the
 * requested size with every slot null.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AdsCreator implements Parcelable.Creator<Ads> {

    @Override
    public Ads createFromParcel(Parcel source) {
        return readAds(source);
    }

    @Override
    public Ads[] newArray(int size) {
        return newAdsArray(size);
    }

    public Ads readAds(Parcel in) {
        return new Ads(in);
    }

    public Ads[] newAdsArray(int size) {
        return new Ads[size];
    }
}
