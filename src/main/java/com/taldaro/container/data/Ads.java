/*
 * Holds one ad entry and passes it between Android components as a Parcelable. The entry is built
 * either from a JSON object, whose keys are copied into string fields when present, or from a
 * single contents string. The Parcel constructor reads values in the same order writeToParcel
 * writes them, and AdsCreator sends unparceling back to that constructor.
 */
package com.taldaro.container.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Ads implements Parcelable {

    public String number;
    public String view;
    public String contents;
    public String startDate;
    public String endDate;
    public boolean androidView = false;

    public Ads(JSONObject ad) {

        super();

        // A null object leaves every string null and androidView false.
        if (ad == null) {
            return;
        }

        try {
            // Each key is optional; an absent key leaves its field null.
            if (ad.has("no")) {
                this.number = ad.getString("no");
            }

            if (ad.has("view")) {
                this.view = ad.getString("view");
            }

            if (ad.has("contents")) {
                this.contents = ad.getString("contents");
            }

            if (ad.has("sdt")) {
                this.startDate = ad.getString("sdt");
            }

            if (ad.has("edt")) {
                this.endDate = ad.getString("edt");
            }

            // Parsed as an integer: "1" gives true, "0" or any other number gives false, and an
            // empty string keeps false. A non-numeric value throws NumberFormatException, which
            // this catch does not handle.
            if (ad.has("android_view")) {
                String value = ad.getString("android_view");
                if (!TextUtils.isEmpty(value)) {
                    this.androidView = (Integer.parseInt(value) == 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only contents; number and the other strings stay null.
     */
    public Ads(String res) {
        contents = res;
    }

    @Override
    public boolean equals(Object o) {
        // Two ads are equal when their number strings are equal; every other field is ignored.
        if (o != null && o instanceof Ads) {
            Ads that = (Ads) o;
            return this.number.equals(that.number);
        }
        return false;
    }

    protected Ads(Parcel in) {
        this.number = in.readString();
        this.view = in.readString();
        this.contents = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.androidView = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the reads in Ads(Parcel), one value per field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.view);
        dest.writeString(this.contents);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeByte(this.androidView ? (byte) 1 : (byte) 0);
    }

    /**
     * Unparceling goes through AdsCreator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<Ads> CREATOR = new AdsCreator();
    
}
