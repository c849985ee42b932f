/*
 * Holds the app's server endpoints and small persisted flags, plus the date and time helpers that
 * the time check and the notice display rely on. The "Preferences" store keeps two values: an
 * availability flag that defaults to true, and a saved time in epoch milliseconds, with -1 meaning
 * none has been stored yet. getUtcTimestamp and parseUtcTime form a round trip that turns "now"
 * into comparable milliseconds. isWithinValidTime compares that value against the saved time.
 */
package com.taldaro.container.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldaro.user.UserPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppSettings {

    public static final String BASE_URL = "http://samplestore.example/";
    public static final String PREFERENCES_NAME = "Preferences";
    /**
     * Boolean key read by isAvailable and written by setAvailable; an absent key reads as true.
     */
    private static final String KEY_AVAILABLE = "Available";
    /**
     * Long key in epoch milliseconds; getValidTime reports -1 when it was never written, and
     * isWithinValidTime treats -1 as not valid.
     */
    private static final String KEY_VALID_TIME = "Valid_Time";

    /**
     * Each endpoint below is SHOP_URL plus a script name; those ending in "=" expect the caller to
     * append the query value, as NoticeAds does by appending "notice" to SEASON_INFO_URL.
     */
    public static final String SHOP_URL = "http://samplestore.example/shop/app_if/";
    public static final String BUY_LIST_URL = SHOP_URL + "app_buylist.php";
    public static final String LOGIN_URL = SHOP_URL + "login.php";
    public static final String EXP_URL = SHOP_URL + "exp_if.php?bid=";
    public static final String DEVICE_INFO_URL = SHOP_URL + "device_info.php?devid=";
    public static final String DOWN_COMPLETE_URL = SHOP_URL + "down_complete.php";
    public static final String SEASON_INFO_URL = SHOP_URL + "season_info.php?mode=";
    public static final String TIME_CHECK_URL = SHOP_URL + "time_check.php?utime=";

    public static final String USABLE_BOOK_INFO_URL = SHOP_URL + "usable_book_info.php";
    public static final String USABLE_BOOK_SYNC_URL = SHOP_URL + "usable_book_sync.php";

    public static final String SERVER_NAME = "ifserver";
    public static final String SITE_NAME = "samplestore";

    /**
     * Registration is judged only by a non-empty user id from UserPrefs, so both null and "" count
     * as unregistered.
     */
    public static boolean isDeviceRegistered(Context context) {
        String userId = UserPrefs.getUserId(context);
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Both a null context and a never-written key give true, so availability has to be switched
     * off explicitly through setAvailable.
     */
    public static boolean isAvailable(Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            return preferences.getBoolean(KEY_AVAILABLE, true);
        }

        return true;
    }


    public static void setAvailable(Context context, boolean isAvailable) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_AVAILABLE, isAvailable);
            editor.apply();
        }
    }

    /**
     * Returns true unless the given date lies in the future; a parse failure also yields true.
     */
    public static boolean isNotExpired(String expiredAt) {
        // Starts as true so that a ParseException, which skips the assignment below, leaves the
        // result true.
        boolean expired = true;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date expireDate = dateFormat.parse(expiredAt);
            Date today = new Date();
            // The parsed date is local midnight, so a date equal to today is already behind now,
            // diff is negative and the result is true; only a strictly later date gives false.
            long diff = expireDate.getTime() - today.getTime();
            if (diff > 0L) {
                expired = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return expired;
    }

    /**
     * Calendar.add rolls back across month and year boundaries, so the first day of a month gives
     * the last day of the previous one, formatted in the default zone and locale.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getYesterdayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return dateFormat.format(c.getTime());
    }

    /**
     * The formatter is forced to UTC, so the text does not depend on the device zone; the Z is a
     * quoted literal, not a zone pattern.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getUtcTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    /**
     * Returns 0 for null, empty or unparsable text, otherwise epoch milliseconds at millisecond
     * precision.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseUtcTime(String timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // Stays 0 unless parsing succeeds; callers compare this value against the saved time.
        long localTime = 0;
        try {
            if (!TextUtils.isEmpty(timestamp)) {
                long tempTime = dateFormat.parse(timestamp).getTime();
                // The formatter uses the default zone and the literal Z carries no zone, so the
                // UTC wall time is first read as local time. With a +9 hour zone that is 9 hours
                // early, and adding the 9 hour offset back restores the real instant.
                localTime = tempTime + TimeZone.getDefault().getOffset(tempTime);
                Date d = new Date();
                d.setTime(localTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return localTime;
    }

    /**
     * No null check on context here, unlike setAvailable, so callers must pass a live context.
     */
    public static void setValidTime(Context context, long localTime) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_VALID_TIME, localTime);
        editor.apply();
    }

    public static long getValidTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(KEY_VALID_TIME, -1);
    }

    /**
     * True only when a time was saved and the current moment, put through the same format and
     * parse round trip, is not later than it; an equal time still counts as valid.
     */
    public static boolean isWithinValidTime(Context context) {
        long saved = getValidTime(context);

        boolean isValid = false;
        if (saved != -1) {
            String now = AppSettings.getUtcTimestamp();
            long currentValidTime = AppSettings.parseUtcTime(now);
            isValid = currentValidTime <= saved;
        }

        return isValid;
    }
}
