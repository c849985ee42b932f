/*
 * Shows popup notices fetched from the server, or from a file cache when offline. The JSON array
 * is parsed into Ads. A dialog opens for each ad that has not been marked as shown, falls within
 * its date range and is flagged for Android. Shown state is kept per ad number in a separate
 * preference store through markShown and shouldShow. A successful parse also refreshes the cache,
 * so the offline path reuses the last parseable response.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldaro.container.data.Ads;
import com.taldaro.support.VolleyRequests;
import com.taldaro.util.FileCache;
import com.taldaro.cachestorage.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 팝업 공지 표시 클래스
 */
public class NoticeAds {
    private static final String ADS_PREFERENCES_NAME = "AdsPreferences";
    /**
     * Holds only the most recently opened dialog; showAds overwrites it for every ad it shows.
     */
    private static AdsDialog currentDialog = null;

    public static void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * The same url serves as the request address and as the cache key, so online and offline use
     * the same entry.
     */
    public static void showNotices(Context context) {
        String url = ServerConfig.rewrite(String.format("%snotice", AppSettings.SEASON_INFO_URL));
        String cache;

        // Online, the result arrives asynchronously through NoticeCallback, which calls showAds.
        if (NetworkUtils.isNetworkConnected(context)) {
            VolleyRequests.requestString(context, url, new NoticeCallback(context, url));
        } else {
            cache = FileCache.readCache(context, url);
            if (!TextUtils.isEmpty(cache)) {
                // Cached notices are shown offline only while isWithinValidTime is false,
                // including when no valid time was ever stored.
                if (!AppSettings.isWithinValidTime(context)) {
                    showAds(context, url, cache);
                }
            }
        }
    }

    /**
     * A null list means the JSON failed to parse; nothing is cached or shown in that case, while
     * an empty array is still cached.
     */
    static void showAds(Context context, String url, String result) {
        ArrayList<Ads> ads = parseAds(result);

        if (ads != null) {
            FileCache.writeCache(context, url, result);
            for (Ads ad : ads) {
                // All three conditions must hold, and several ads can qualify in one call, each
                // opening its own dialog.
                if (shouldShow(context, ad.number) && isWithinAdPeriod(ad) && ad.androidView) {
                    currentDialog = new AdsDialog(context, ad);
                    currentDialog.show();
                }
            }
        }
    }

    /**
     * Comparison is done at day granularity in the default zone; an unparsable start or end date
     * gives false.
     */
    private static boolean isWithinAdPeriod(Ads ad) {
        boolean isWithinPeriod = false;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date startDate = dateFormat.parse(ad.startDate);
            Date endDate = dateFormat.parse(ad.endDate);
            // Formatting and parsing again drops the time of day, so today equals its own midnight
            // and a range that starts and ends today includes it.
            Date today = dateFormat.parse(dateFormat.format(new Date()));

            // Both ends are inclusive.
            isWithinPeriod = startDate.getTime() <= today.getTime() && today.getTime() <= endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isWithinPeriod;
    }

    /**
     * A single bad element discards the whole list, because the exception leaves the loop and the
     * list is replaced with null.
     */
    private static ArrayList<Ads> parseAds(String json) {
        ArrayList<Ads> ads = new ArrayList<>();

        try {
            JSONArray items = new JSONArray(json);
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    ads.add(new Ads(items.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            ads = null;
            e.printStackTrace();
        }

        return ads;
    }

    /**
     * An ad is shown until its number is stored as true; unknown numbers default to showable.
     */
    private static boolean shouldShow(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(ADS_PREFERENCES_NAME, Context.MODE_PRIVATE);
        return !preferences.getBoolean(key, false);
    }

    /**
     * Once stored, shouldShow returns false for this key on every later call.
     */
    public static void markShown(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(ADS_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }
}
