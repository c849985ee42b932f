/*
 * Derives two expiry dates from a JSON object with optional ev, e and v entries, each holding an
 * expired_date string. latestExpiry is the later of the ev and e dates, and latestVideoExpiry is
 * the later of the ev and v dates. latestDate makes each choice, parsing the dates as yyyy-MM-dd
 * through parseTime. Only these two results travel through a Parcel; the three raw dates are
 * private and are not written.
 */
package com.taldaro.container.data;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Season implements Parcelable {
    private String eExpiry;
    private String vExpiry;
    private String evExpiry;
    public String latestExpiry;
    public String latestVideoExpiry;

    public Season() {}

    public Season(JSONObject season) {
        try {
            if (season != null) {
                if (season.has("ev")) {
                    JSONObject obj = season.getJSONObject("ev");
                    if (obj != null && obj.has("expired_date")) {
                        evExpiry = obj.getString("expired_date");
                    }
                }

                if (season.has("e")) {
                    JSONObject obj = season.getJSONObject("e");
                    if (obj != null && obj.has("expired_date")) {
                        eExpiry = obj.getString("expired_date");
                    }
                }

                if (season.has("v")) {
                    JSONObject obj = season.getJSONObject("v");
                    if (obj != null && obj.has("expired_date")) {
                        vExpiry = obj.getString("expired_date");
                    }
                }
            }

            // This runs even when season is null, giving null for both results. If reading any
            // entry throws, the catch skips this step and both results stay null.
            latestExpiry = latestDate(evExpiry, eExpiry);
            latestVideoExpiry = latestDate(evExpiry, vExpiry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String latestDate(String expiry1, String expiry2) {
        String latest = null;

        // When one side is empty, the other is returned unchanged; when both are empty, the result
        // is null. No parsing happens in this branch.
        if (TextUtils.isEmpty(expiry1) || TextUtils.isEmpty(expiry2)) {
            if (TextUtils.isEmpty(expiry1)) {
                latest = !TextUtils.isEmpty(expiry2) ? expiry2 : null;
            } else {
                latest = expiry1;
            }
        } else {
            long time1 = parseTime(expiry1);
            long time2 = parseTime(expiry2);
            // Equal times pick expiry2. A string that fails to parse counts as 0, so a parseable
            // date on the other side wins.
            latest = time1 > time2 ? expiry1 : expiry2;
        }

        return latest;
    }

    @SuppressLint("SimpleDateFormat")
    private long parseTime(String expiry) {
        long time = 0;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(expiry);
            time =  date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Reads back only the two derived dates, in write order; the raw per-entry dates stay null.
     */
    protected Season(Parcel in) {
        this.latestExpiry = in.readString();
        this.latestVideoExpiry = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.latestExpiry);
        dest.writeString(this.latestVideoExpiry);
    }

    public static final Parcelable.Creator<Season> CREATOR = new SeasonCreator();
}
