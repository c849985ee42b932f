/*
 * Settings drawer for the shelf screen: its buttons post ViewTypeEvent and SortTypeEvent on the
 * event bus, which ContainerMainFragment saves and applies, and mark the chosen button selected.
 * After inflation it restores those selections from the "SETTING" preferences the fragment writes,
 * sets the storage icon, stamps the last update time and starts a sync. It listens on the bus only
 * while attached to a window, where login, logout and season sync events show or hide the sync
 * row. Page-curl, storage and last-update values go through the default preferences kept by
 * ContainerScrollView.
 */
package com.taldaro.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taldaro.container.check.GuideDialog;
import com.taldaro.container.data.Season;
import com.taldaro.container.helper.StorageChoiceListener;
import com.taldaro.container.helper.StoragePopup;
import com.taldaro.container.holder.LoginEvent;
import com.taldaro.container.holder.Count;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.container.holder.ViewTypeEvent;
import com.taldaro.container.holder.LogoutEvent;
import com.taldaro.container.holder.SearchOpenedEvent;
import com.taldaro.container.holder.SortTypeEvent;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;
import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.sync.DrawingPrefetchTask;
import com.taldaro.ui.DisplayUtils;
import com.squareup.otto.Subscribe;

public class ContainerMenuDrawer extends ContainerScrollView
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        StorageChoiceListener {
    private ImageButton gridButton;
    private ImageButton listButton;
    private ImageButton sortNameButton;
    private ImageButton sortDateButton;
    private ImageButton storageButton;
    private CheckBox pageCurlCheck;
    private TextView lastUpdateView;
    private View syncWrapper;

    /**
     * Both are overwritten from preferences in onFinishInflate.
     */
    private int viewType = 100;
    private int sortType = 1;

    private SharedPreferences preferences;

    public ContainerMenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The same "SETTING" store that ContainerBaseFragment writes view_type and sort_type into.
        preferences = getContext().getSharedPreferences("SETTING", 0);

        gridButton = ((ImageButton) findViewById(R.id.nav_view_grid));
        listButton = ((ImageButton) findViewById(R.id.nav_view_list));
        sortNameButton = ((ImageButton) findViewById(R.id.nav_sort_name));
        sortDateButton = ((ImageButton) findViewById(R.id.nav_sort_date));
        storageButton = ((ImageButton) findViewById(R.id.nav_setting_storage));
        pageCurlCheck = ((CheckBox) findViewById(R.id.nav_setting_pagecurl_check));
        pageCurlCheck.setOnCheckedChangeListener(this);
        // The listener is set before setChecked, so restoring a saved true may run
        // onCheckedChanged, which writes the same value back.
        pageCurlCheck.setChecked(isPagingAnimationEnabled());

        gridButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        sortNameButton.setOnClickListener(this);
        sortDateButton.setOnClickListener(this);
        storageButton.setOnClickListener(this);

        // The search entry is shown and wired only on tablets; elsewhere it keeps the layout's
        // visibility and has no click listener.
        if (DisplayUtils.isTablet(getContext())) {
            findViewById(R.id.nav_setting_search).setVisibility(View.VISIBLE);
            findViewById(R.id.nav_setting_search).setOnClickListener(this);
        }
        findViewById(R.id.nav_setting_guide).setOnClickListener(this);
        findViewById(R.id.nav_setting_pagecurl).setOnClickListener(this);

        syncWrapper = findViewById(R.id.setting_sync_wrapper);
        syncWrapper.setOnClickListener(this);
        lastUpdateView = (TextView) findViewById(R.id.tv_setting_last_update);

        // Restore Previous Setting
        restoreViewType();
        restoreSortType();
        // These follow every findViewById above because they set state on those views;
        // updateStorageIcon may clear the external-storage flag, and saveLastUpdate stamps the
        // time on each inflation before startSync runs.
        updateStorageIcon();
        saveLastUpdate();
        startSync();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus registration follows window attachment, so the handlers below fire only while the
        // drawer is attached.
        EventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_view_grid:
                // The fragment saves and applies the new view type; these buttons only mirror the
                // choice, 200 for grid and 100 for list.
                EventBus.post(new ViewTypeEvent(200));
                listButton.setSelected(false);
                gridButton.setSelected(true);
                break;
            case R.id.nav_view_list:
                EventBus.post(new ViewTypeEvent(100));
                gridButton.setSelected(false);
                listButton.setSelected(true);
                break;
            case R.id.nav_sort_name:
                // SortTypeEvent(1) sorts by name and SortTypeEvent(0) by date, matching restoreSortType.
                EventBus.post(new SortTypeEvent(1));
                sortDateButton.setSelected(false);
                sortNameButton.setSelected(true);
                break;
            case R.id.nav_sort_date:
                EventBus.post(new SortTypeEvent(0));
                sortNameButton.setSelected(false);
                sortDateButton.setSelected(true);
                break;
            case R.id.nav_setting_search:
                EventBus.post(new SearchOpenedEvent());
                EventBus.post(new Count(100));
                break;
            case R.id.nav_setting_guide:
                new GuideDialog(getContext()).show();
                break;
            case R.id.nav_setting_pagecurl:
                // Tapping the row toggles the checkbox, whose listener then persists the new
                // paging-animation value.
                pageCurlCheck.toggle();
                break;
            case R.id.nav_setting_storage:
                // Without mounted secondary storage the button does nothing; the popup reports the
                // choice back through the StorageChoiceListener this view implements.
                if (StoragePaths.isSecondaryStorageMounted()) {
                    new StoragePopup(getContext(), this).showAsDropDown(storageButton,
                            DisplayUtils.dpToPx(getContext(), 72), 0);
                }
                break;
            case R.id.setting_sync_wrapper:
                // startSync runs DeviceInfoTask for a registered device, and syncWithProgress runs
                // UsableBookSyncTask behind a progress dialog, or shows a toast when offline.
                startSync();
                syncWithProgress(0);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.nav_setting_pagecurl_check) {
            setPagingAnimation(isChecked);
        } else if (buttonView.getId() == R.id.nav_setting_storage) {
            setUseExternalStorage(isChecked);
        }
    }

    @Override
    public void onStorageSelected(boolean useSecondary) {
        setUseExternalStorage(useSecondary);
        updateStorageIcon();
    }

    private void restoreViewType() {
        // Defaults to the grid (200) when nothing is saved, like ContainerMainFragment.
        viewType = preferences.getInt("view_type", 200);
        if (viewType == 200) {
            listButton.setSelected(false);
            gridButton.setSelected(true);
        } else {
            gridButton.setSelected(false);
            listButton.setSelected(true);
        }
    }

    private void restoreSortType() {
        // Any saved value other than 1 selects the date button.
        sortType = preferences.getInt("sort_type", 1);
        if (sortType == 1) {
            sortDateButton.setSelected(false);
            sortNameButton.setSelected(true);
        } else {
            sortNameButton.setSelected(false);
            sortDateButton.setSelected(true);
        }
    }

    private void updateStorageIcon() {
        // Reads the default preferences, the store setUseExternalStorage writes, not the "SETTING"
        // store. If the flag is set but the card is not mounted, the internal icon is shown and
        // the flag is cleared, so later reads agree with the icon.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean use = preference.getBoolean("use_external_storage", false);
        if (use && StoragePaths.isSecondaryStorageMounted()) {
            storageButton.setImageResource(R.drawable.nav_menu_storage_sdcard);
        } else {
            storageButton.setImageResource(R.drawable.nav_menu_storage_internal);
            setUseExternalStorage(false);
        }
    }

    private void updateLastUpdateText() {
        String lastUpdate = getLastUpdate();
        // With no recorded time the label becomes INVISIBLE, keeping its space in the layout
        // rather than collapsing.
        if (!TextUtils.isEmpty(lastUpdate)) {
            lastUpdateView.setText(getContext().getString(R.string.setting_sync_last_update, lastUpdate));
            lastUpdateView.setVisibility(VISIBLE);
        } else {
            lastUpdateView.setVisibility(INVISIBLE);
        }
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        startSync();
        // The drawings of the reader's books on this device come down from the storage.
        new DrawingPrefetchTask(getContext()).execute();
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // In this class the row becomes visible again only through onExpiredDateSync.
        syncWrapper.setVisibility(GONE);
    }

    @Subscribe
    public void onExpiredDateSync(SeasonHolder seasonHolder) {
        // The row is hidden when the season carries neither a book nor a video expiry; otherwise
        // it is shown and the current time is stamped as the last update. A SeasonHolder with a
        // null season, which startSync posts offline, leaves the row untouched.
        if (seasonHolder != null && seasonHolder.season != null) {
            Season season = seasonHolder.season;
            if (season != null) {
                if (TextUtils.isEmpty(season.latestExpiry) && TextUtils.isEmpty(season.latestVideoExpiry)) {
                    syncWrapper.setVisibility(GONE);
                } else {
                    syncWrapper.setVisibility(VISIBLE);
                    saveLastUpdate();

                    updateLastUpdateText();
                }
            } else {
                if (TextUtils.isEmpty(getLastUpdate())) {
                    syncWrapper.setVisibility(GONE);
                } else {
                    syncWrapper.setVisibility(VISIBLE);
                    updateLastUpdateText();
                }
            }
        }
    }
}
