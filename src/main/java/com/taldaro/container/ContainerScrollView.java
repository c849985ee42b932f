/*
 * Base for the settings drawer that keeps the paging animation flag, the external storage choice
 * and the last update time in the default shared preferences, and starts the two sync flows.
 * startSync runs DeviceInfoTask for a registered device, or posts a SeasonHolder with a null
 * season when offline; syncWithProgress runs UsableBookSyncTask behind a progress dialog watched
 * by a dismiss timer. The callbacks created here are given this view, and storeSyncedBooks writes
 * returned entitlements into the download and purchase tables.
 */
package com.taldaro.container;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Toast;

import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.DeviceInfoTask;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.ProgressDialogHelper;
import com.taldaro.container.check.TimeoutFlag;
import com.taldaro.container.check.UsableBookSyncTask;
import com.taldaro.container.data.Entitlement;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.PurchaseDao;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.util.CookieUtil;
import com.taldaro.cachestorage.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class ContainerScrollView extends ScrollView {
    private static final String PAGING_ANIMATION_KEY = "paging_animation";
    private static final String LAST_UPDATE_KEY = "last_update";
    Context context;
    private SharedPreferences preferences;

    public ContainerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected boolean isPagingAnimationEnabled() {
        // The 1000/1001 mapping returns exactly the stored flag: true gives 1000 and so true,
        // while false or a missing key gives 1001 and so false.
        return (preferences.getBoolean(PAGING_ANIMATION_KEY, false) ? 1000 : 1001) == 1000;
    }

    protected void setPagingAnimation(boolean enable) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PAGING_ANIMATION_KEY, enable);
        editor.apply();
    }

    protected void setUseExternalStorage(boolean enable) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("use_external_storage", enable);
        editor.apply();
    }

    @SuppressLint("SimpleDateFormat")
    protected void saveLastUpdate() {
        Date currentTime = new Date(System.currentTimeMillis());
        // The pattern is day/month/year, then a 12-hour time with an AM/PM marker, in the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy, hh:mm a");

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LAST_UPDATE_KEY, format.format(currentTime));
        editor.apply();
    }

    protected String getLastUpdate() {
        // Null when no sync time was ever saved; ContainerMenuDrawer then hides the label or the
        // sync row.
        return preferences.getString(LAST_UPDATE_KEY, null);
    }

    protected void startSync() {
        // When offline and AppSettings.isAvailable is false, nothing is started or posted.
        if (AppSettings.isDeviceRegistered(context)) {
            if (NetworkUtils.isNetworkConnected(context)) {
                new DeviceInfoTask(context, CookieUtil.getCookie(context), new ContainerStateCallback(this))
                        .execute();
            } else if (AppSettings.isAvailable(context)) {
                EventBus.post(new SeasonHolder(null));
            }
        }
    }

    protected void syncWithProgress(int seasonId) {
        if (NetworkUtils.isNetworkConnected(context)) {
            final ProgressDialog progress =
                    ProgressDialogHelper.showProgressWithCancel(context, R.string.sync_dialog_message, false);
            final TimeoutFlag flag = new TimeoutFlag();
            // The timer gets the dialog, the shared TimeoutFlag and a 15000 limit, and is started
            // before the task executes; BookListLoadCallback later receives the same timer and
            // dialog.
            final DismissTimer timer = new DismissTimer(progress, flag, 15000L);
            UsableBookSyncTask accessTask = new UsableBookSyncTask(context,
                    CookieUtil.getCookie(context));
            timer.startWithListener(new ExpiredAccessCodeCallback(this, accessTask));

            accessTask.setListener(new BookListLoadCallback(this, timer, progress));
            accessTask.execute();
        } else {
            Toast.makeText(context, R.string.network_connection_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each entitlement updates its book's access code, expiry and class code in DownloadDao and
     * its sale type in PurchaseDao, both keyed by bid; an empty list changes nothing.
     */
    void storeSyncedBooks(ArrayList<Entitlement> entitlements) {
        DownloadDao downloadDao = DownloadDao.getInstance(context);
        PurchaseDao purchaseDao = PurchaseDao.getInstance(context);

        for (Entitlement entitlement : entitlements) {
            downloadDao.updateAccessCode(entitlement.bid, entitlement.expiryDate,
                    entitlement.classCode, entitlement.hasClassCode);
            purchaseDao.updatePurchaseType(entitlement.bid, entitlement.saleType);
        }
    }
}
