/*
 * Main activity that builds the shelf screen and reacts to events on the shared EventBus. onCreate
 * sets up the custom action bar and drawer, adds ContainerMainFragment and runs the start-up
 * checks only on a fresh start, registers for events and shows the guide on first launch;
 * onDestroy unregisters. Action-bar clicks open the shelf popup, the store or the library dialog.
 * Books returned from the store, or picked there in bulk, become download work handed to the
 * Application, which must implement AbsDownloadable.
 */
package com.taldaro.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.taldaro.actionbar.ActionBarHelper;
import com.taldaro.api.ApiClient;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.check.BookDownloadTask;
import com.taldaro.container.check.GuideDialog;
import com.taldaro.container.check.LibraryDialog;
import com.taldaro.container.check.NoticeAds;
import com.taldaro.container.check.UpdateChecker;
import com.taldaro.container.data.Content;
import com.taldaro.container.holder.ContentListLabel;
import com.taldaro.container.holder.Count;
import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.container.holder.PairHolder;
import com.taldaro.container.holder.Position;
import com.taldaro.container.holder.SearchOpenedEvent;
import com.taldaro.container.holder.TextHolder;
import com.taldaro.container.store.StoreActivity;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.AbsDownloadable;
import com.taldaro.downloader.DownloadService;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.BookHolder;
import com.taldaro.model.BookRef;
import com.taldaro.model.EventBus;
import com.taldaro.model.LabelHolder;
import com.taldaro.model.NameHolder;
import com.taldaro.view.AnimatedLoadingDialog;
import com.squareup.otto.Subscribe;

/**
 * Launcher: hosts the shelf fragment and the settings drawer under a custom action bar, and hands
 * download requests and cancels from the shelf to the download service.
 */
public class ContainerActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_STORE = 300;

    /**
     * Download-URL requests of a batch from the store that have not answered yet.
     */
    int pendingCount;
    /**
     * Set by the first failed request of a batch, so only one error is shown.
     */
    boolean downloadFailed;

    private DrawerLayout drawerLayout;
    private ContainerActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.setupActionBar(this, R.layout.ab_container_menu);
        setContentView(R.layout.container);

        // The bar lives in the custom view installed by ActionBarHelper, so setupActionBar must
        // run before this lookup and getActionBar must not be null.
        actionBar = (ContainerActionBar) getActionBar().getCustomView().findViewById(R.id.container_menu_bar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBar.setDrawerLayout(drawerLayout);
        actionBar.setMenuListener(this);
        // Shows the saved shelf name, or the default title when none is stored.
        actionBar.setTitle(getShelveTitle());

        // Skipped on recreation: the fragment manager restores the fragment itself, and the checks
        // and notices are not repeated on rotation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_content, new ContainerMainFragment())
                    .commit();
            // Start-up checks: the clock first, since the offline notices read the valid time.
            UpdateChecker.checkTime(this);
            UpdateChecker.checkVersion(this);
            NoticeAds.showNotices(this);
            UpdateChecker.runSync(this);
        }

        // Registered for the activity's whole life, so a batch posted by the store while this
        // activity is stopped still arrives.
        EventBus.register(this);

        // newbie stays true until setNewbie(false) is called, so the guide appears on every start
        // until then.
        if (isNewbie()) {
            GuideDialog guide = new GuideDialog(this);
            guide.setOnDismissListener(new ActivityDismissListener(this));
            guide.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any open notice dialog keeps its window from outliving the activity.
        NoticeAds.dismissCurrentDialog();
        EventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then ends an open search, and only then leaves the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (actionBar.isSearching()) {
            // Posts the same event as the search-exit button, so the fragment and onSearchClose
            // both react.
            EventBus.post(new Position(100));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_title:
                // A new popup is built on each click and anchored below the action bar.
                new ShelveListPopup(this).showBelowMenuBar(actionBar);
                break;
            case R.id.ab_store:
                startActivityForResult(new Intent(this, StoreActivity.class), REQUEST_STORE);
                break;
            case R.id.ab_library:
                // An unregistered device gets the dialog in login mode instead of library mode.
                new LibraryDialog(this, AppSettings.isDeviceRegistered(this)
                        ? LibraryDialog.MODE_LIBRARY : LibraryDialog.MODE_LOGIN).show();
                break;
        }
    }

    /**
     * A book picked in the store comes back as its download extras and is registered for
     * download.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORE && resultCode == Activity.RESULT_OK
                && data != null && data.getStringExtra("url") != null) {
            // The from_code_generator extra picks the purchase type: C when true, R when false or
            // absent.
            String subId = data.getBooleanExtra("from_code_generator", false)
                    ? PurchaseDao.PURCHASE_TYPE_C : PurchaseDao.PURCHASE_TYPE_R;
            BookDownloadTask downloadTask = new BookDownloadTask(this);
            // The task is configured with the store's intent data before execute starts it.
            downloadTask.startWithSubId(data, subId);
            downloadTask.execute();
        }
    }

    private SharedPreferences getSettings() {
        // The shared SETTING file holds shelve_name, which both the title and the shelf event
        // handlers read.
        return getSharedPreferences("SETTING", Context.MODE_PRIVATE);
    }

    private String getShelveTitle() {
        String name = getSettings().getString("shelve_name", null);
        return TextUtils.isEmpty(name) ? getString(R.string.ab_title_default) : name;
    }

    private boolean isNewbie() {
        // getPreferences is private to this activity and separate from SETTING; a missing key
        // counts as a first run.
        return getPreferences(Context.MODE_PRIVATE).getBoolean("newbie", true);
    }

    void setNewbie(boolean newbie) {
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean("newbie", newbie).apply();
    }

    private AbsDownloadable getDownloadable() {
        // The cast throws ClassCastException if the Application does not implement
        // AbsDownloadable.
        return (AbsDownloadable) getApplication();
    }

    /*
     * Events
     */

    @Subscribe
    public void onDownloadRequest(BookRef request) {
        // Requests without a book are dropped without notice.
        if (request.book != null) {
            getDownloadable().enqueue(request.book);
        }
    }

    @Subscribe
    public void onPendingDownload(BookHolder pending) {
        if (pending.book != null) {
            getDownloadable().enqueue(pending.book);
        }
    }

    @Subscribe
    public void onDownloadCancel(NameHolder bookId) {
        if (bookId.name != null) {
            // The book id's hashCode is the key sent to the service, so two ids with equal hashes
            // are not told apart here.
            getDownloadable().sendMessage(DownloadService.CODE_CANCEL_REQUEST, bookId.name.hashCode());
        }
    }

    /**
     * A deleted book's download is dropped from the queue.
     */
    @Subscribe
    public void onDownloadRemove(LabelHolder bookId) {
        if (bookId.label != null) {
            // The label is hashed the same way as the id in the cancel path.
            getDownloadable().sendMessage(DownloadService.CODE_REMOVE_REQUEST, bookId.label.hashCode());
        }
    }

    @Subscribe
    public void onSearchEntry(SearchOpenedEvent event) {
        // Closing an already closed drawer has no effect.
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Subscribe
    public void onSearchOpen(Count count) {
        // Only the value 100 opens search; Count events with other values are ignored here.
        if (100 == count.count) {
            actionBar.showSearch();
        }
    }

    @Subscribe
    public void onSearchClose(Position close) {
        if (100 == close.position) {
            actionBar.hideSearch();
        }
    }

    @Subscribe
    public void onShelveChanged(ItemListWithName shelve) {
        // Also reached from onShelveRenamed, which reposts the new name with a null list.
        actionBar.setTitle(shelve.name);
    }

    /**
     * Removing the shelf being shown returns the title to the default (the shelf screen may
     * already have cleared the saved choice).
     */
    @Subscribe
    public void onShelveRemoved(TextHolder holder) {
        String shown = getSettings().getString("shelve_name", null);
        // An empty saved name means the default title is already showing or the choice was just
        // cleared; either way the default title is set again.
        if (TextUtils.isEmpty(shown) || shown.equals(holder.text)) {
            actionBar.setTitle(getString(R.string.ab_title_default));
        }
    }

    /**
     * A rename of the shelf being shown moves the saved choice to the new name, so the shelf keeps
     * showing its books.
     */
    @Subscribe
    public void onShelveRenamed(PairHolder rename) {
        if (TextUtils.equals(getSettings().getString("shelve_name", null), rename.first)) {
            // Posting ItemListWithName updates this activity's title through onShelveChanged, as
            // well as any other subscriber of that type.
            EventBus.post(new ItemListWithName(rename.second, null));
        }
    }

    /**
     * Books picked in the store: each one's download URL is requested, and the loading dialog
     * stays until the last request has answered.
     */
    @Subscribe
    public void onContentsPicked(ContentListLabel picked) {
        if (picked.contents == null || picked.contents.isEmpty()) {
            return;
        }
        AnimatedLoadingDialog dialog = new AnimatedLoadingDialog(this);
        dialog.show();
        ApiClient apiClient = new ApiClient(this);
        // pendingCount and downloadFailed are shared by every callback of this batch and are reset
        // when the next batch starts.
        pendingCount = picked.contents.size();
        downloadFailed = false;
        for (Content content : picked.contents) {
            // All requests start at once. Each gets its own callback holding this activity, its
            // content, the whole batch, the shared dialog and the client.
            apiClient.requestDownloadUrl(content.bid, picked.label,
                    new ContainerResultCallback(this, content, picked, dialog, apiClient));
        }
    }
}
