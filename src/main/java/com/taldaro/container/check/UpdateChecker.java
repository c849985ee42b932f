/*
 * Entry points for startup checks: season info, server time validation, app version, notice expiry
 * and a sync cleanup. checkTime runs a network task raced against a five-second dismiss timer.
 * Whichever finishes first cancels the other: the task result cancels the timer in
 * TimeCheckCallback, and the timeout cancels the task in TimerCancelCallback. saveValidTime is the
 * shared fallback for offline, error and timeout cases, and it only advances a time that was
 * stored before.
 */
package com.taldaro.container.check;

import com.taldaro.api.ServerConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taldaro.container.helper.MessageDialogBuilder;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.model.EventBus;
import com.taldaro.support.VolleyRequests;
import com.taldaro.util.CookieUtil;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.view.AnimatedLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateChecker {

    /**
     * Offline still posts a SeasonHolder with null, so subscribers receive an event either way.
     */
    public static void fetchSeasonInfo(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            new SeasonInfoTask(CookieUtil.getCookie(context), new SeasonCallback()).execute();
        } else {
            EventBus.post(new SeasonHolder(null));
        }
    }

    public static void checkTime(final Context context) {
        // Captured once and passed to every callback, so the stored value reflects when the check
        // began, not when it ended.
        final String now = AppSettings.getUtcTimestamp();

        if (NetworkUtils.isNetworkConnected(context)) {
            final AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
            final TimeoutFlag timeout = new TimeoutFlag();
            // Uses the default 5000 ms timeout; the flag is not read again in this method.
            final DismissTimer timer = new DismissTimer(dialog, timeout);

            final TimeCheckTask task = new TimeCheckTask(CookieUtil.getCookie(context), now, null);

            // The timer starts before the task runs, so a slow request is cut off after the
            // timeout.
            timer.startWithListener(new TimerCancelCallback(task, context, now));

            dialog.show();
            // The listener is attached before execute so an early result is not missed.
            task.setListener(new TimeCheckCallback(timer, dialog, context, now));
            task.execute();
        } else {
            saveValidTime(context, now);
        }
    }

    /**
     * Does nothing when no time was ever stored (-1) or while the stored time is still ahead. Only
     * a stored time that has already passed is replaced with utc, converted by parseUtcTime.
     */
    static void saveValidTime(Context context, String utc) {
        if (AppSettings.getValidTime(context) != -1) {
            if (!AppSettings.isWithinValidTime(context)) {
                long localTime = AppSettings.parseUtcTime(utc);
                AppSettings.setValidTime(context, localTime);
            }
        }
    }

    public static void checkVersion(Context context) {
        // Method 0 is Volley's GET; the response is handled by VersionCheckListener.
        VolleyRequests.requestStringWithMethod(context,
                0, ServerConfig.rewrite("http://www.samplestore.example/shop/app_if/version_chk.php?type=android"),
                new VersionCheckListener(context));
    }

    static float getAppVersion(Context context) {
        float version;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is read as a float, so "1.10" becomes 1.1 and equals "1.1"; a name such
            // as "1.2.3" throws NumberFormatException and falls back to 1.0.
            version = Float.parseFloat(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
            version = 1.0f;
        }

        return version;
    }

    static void showExpireDialog(final Context context) {
        MessageDialogBuilder builder = new MessageDialogBuilder(context, null);
        builder.show();
    }

    public static void runSync(Context context) {
        // The dialog is made non-cancelable before DrmCleaner receives it.
        AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(context);
        dialog.setCancelable(false);

        DrmCleaner cleaner = new DrmCleaner(context, dialog);
        cleaner.startCleanup();
    }

    /**
     * Returns local midnight of the given date in the default zone, or -1 when the text cannot be
     * parsed.
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDateMillis(String expiredAt) {
        long millis = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date expireDate = dateFormat.parse(expiredAt);
            millis = expireDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }
}
