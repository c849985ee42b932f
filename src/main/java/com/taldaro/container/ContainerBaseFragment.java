/*
 * Shared base for the shelf fragments: it keeps the view type, sort type and selected shelf name
 * in the "SETTING" preferences, loads download records sorted by that sort type, and turns a
 * download request into an immediate event, a mobile-data prompt or a network toast. onCreate must
 * run before the other methods, since it sets the context and preferences they use, and it
 * registers the fragment on the event bus until onDestroy. Once a subclass calls
 * registerStatusReceiver, downloader broadcasts reach its updateDownloadStatus and
 * updateDownloadProgress until it calls unregisterStatusReceiver.
 */
package com.taldaro.container;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.taldaro.container.holder.DeleteRequest;
import com.taldaro.container.holder.ViewTypeEvent;
import com.taldaro.container.holder.SortTypeEvent;
import com.taldaro.container.resources.Colors;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.downloader.BroadcastSender;
import com.taldaro.downloader.Status;
import com.taldaro.model.BookHolder;
import com.taldaro.model.BookRef;
import com.taldaro.model.ContentHolder;
import com.taldaro.model.ContextBook;
import com.taldaro.model.ContextBookText;
import com.taldaro.model.EventBus;
import com.taldaro.model.NameHolder;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.StoragePaths;

import java.util.ArrayList;

public abstract class ContainerBaseFragment extends Fragment {
    /**
     * An intent lacking an extra falls back to status 0, progress 0 or 0 bytes downloaded; any
     * other action is ignored.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // BroadcastSender puts the book id under "bid" and the status as its int code.
            String bookId = intent.getStringExtra("bid");
            if (BroadcastSender.ACTION_UPDATE_STATUS.equals(intent.getAction())) {
                updateDownloadStatus(bookId, intent.getIntExtra("status", 0));
            } else if (BroadcastSender.ACTION_UPDATE_PROGRESS.equals(intent.getAction())) {
                updateDownloadProgress(bookId, intent.getIntExtra("progress", 0),
                        intent.getLongExtra("downloaded", 0L));
            }
        }
    };
    private Context context;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        SharedPreferences preferences = context.getSharedPreferences("SETTING", 0);
        this.preferences = preferences;

        // Registration lets the @Subscribe methods of the concrete subclass receive bus events;
        // onDestroy unregisters to match.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    protected void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_STATUS");
        intentFilter.addAction("UPDATE_PROGRESS");
        // The downloader broadcasts only within the app, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(statusReceiver, intentFilter);
        }
    }

    protected void unregisterStatusReceiver() {
        context.unregisterReceiver(statusReceiver);
    }

    /**
     * Defaults to 100 when nothing is stored or the preferences are not yet set;
     * ContainerMainFragment calls getViewTypeOrDefault with 200 instead.
     */
    protected int getViewType() {
        if (preferences != null) {
            return preferences.getInt("view_type", 100);
        }
        return 100;
    }

    protected int getViewTypeOrDefault(int defaultType) {
        if (preferences != null) {
            return preferences.getInt("view_type", defaultType);
        }
        return defaultType;
    }

    /**
     * Written with apply, so the save is asynchronous; before onCreate the preferences are null
     * and the value is dropped.
     */
    protected void saveViewType(int type) {
        if (preferences != null) {
            preferences.edit().putInt("view_type", type).apply();
        }
    }

    protected int getSortType() {
        if (preferences != null) {
            return preferences.getInt("sort_type", ContainerConstants.SORT_BY_NAME);
        }
        return ContainerConstants.SORT_BY_NAME;
    }

    protected void saveSortType(int type) {
        if (preferences != null) {
            preferences.edit().putInt("sort_type", type).apply();
        }
    }

    protected String getShelveName() {
        if (preferences != null) {
            return preferences.getString("shelve_name", null);
        }
        return null;
    }

    /**
     * Saving null makes getShelveName return null again, which ContainerMainFragment treats as the
     * all-books view.
     */
    protected void saveShelveName(String name) {
        if (preferences != null) {
            preferences.edit().putString("shelve_name", name).apply();
        }
    }

    /**
     * Asks DownloadDao for downloads sorted by the saved sort type, then removes SD-card books if
     * the card is not mounted.
     */
    protected ArrayList<DownloadRecord> loadBooks() {
        return dropUnmounted(DownloadDao.getInstance(context).getDownloadsSorted(getSortType()));
    }

    /**
     * Edits the given list in place and returns the same object; null passes through. The i--
     * after a removal rechecks the slot the next record slid into: for storages [0, 1, 1, 0] it
     * removes index 1, steps back, removes the second 1 now at index 1, and ends with [0, 0].
     */
    protected ArrayList<DownloadRecord> dropUnmounted(ArrayList<DownloadRecord> books) {
        if (!StoragePaths.isFatMounted() && books != null) {
            // drop books kept on the SD card while it is not mounted
            for (int i = 0; i < books.size(); i++) {
                if (1 == books.get(i).storage) {
                    books.remove(i);
                    i--;
                }
            }
        }
        return books;
    }

    /**
     * Posts one BookHolder for each record whose status code matches Status.PENDING; a null or
     * empty list posts nothing.
     */
    protected void resumePendingDownloads(ArrayList<DownloadRecord> books) {
        if (books != null && books.size() > 0) {
            DownloadRecord record;
            for (DownloadRecord book : books) {
                record = book;
                if (Status.PENDING.hasCode(record.status)) {
                    EventBus.post(new BookHolder(record));
                }
            }
        }
    }

    protected void requestDownload(final DownloadRecord record) {
        // NETWORK_WIFI posts the download at once, NETWORK_MOBILE asks for confirmation first, and
        // NETWORK_NONE shows a network error. Any other value does nothing.
        switch (NetworkUtils.getNetworkType(context)) {
            case NetworkUtils.NETWORK_WIFI:
                EventBus.post(new BookRef(record));
                return;
            case NetworkUtils.NETWORK_MOBILE:
                // Cancelable, so dismissing the dialog without pressing a button posts neither the
                // confirm nor the cancel event.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(Colors.downloadConfirmMessage);
                builder.setPositiveButton(Colors.downloadButton,
                        new ConfirmDownloadListener(this, record));
                builder.setNegativeButton(Colors.cancelButton,
                        new CancelDownloadListener(this, record));
                builder.show();
                return;
            case NetworkUtils.NETWORK_NONE:
                Toast.makeText(context, getString(Colors.networkErrorMessage), Toast.LENGTH_LONG).show();
                return;
            default:
        }
    }

    /**
     * Called by statusReceiver with the book id and int status code taken from an UPDATE_STATUS
     * broadcast.
     */
    protected abstract void updateDownloadStatus(String bookId, int status);

    protected abstract void updateDownloadProgress(String bookId, int progress,
                                                   long downloadedSize);

    public abstract void setSortType(SortTypeEvent event);

    public abstract void setViewType(ViewTypeEvent event);

    public abstract void onDeleteRequest(DeleteRequest changeTheme);

    public abstract void onListUpdate(ContentHolder listUpdate);

    public abstract void onDownloadReady(ContextBook readyDownload);

    public abstract void onDownloadResume(ContextBookText resumeDownload);

    public abstract void onDownloadCanceled(NameHolder bookId);
}
