/*
 * Shows the books of the selected shelf as a paged grid (viewType 200) or as a multi-select list,
 * with one books list feeding both adapters. Every change of sort, shelf, search text or expiry
 * data ends by replacing that list from loadBooks or searchBooks and handing it to the adapters.
 * Download status and progress broadcasts patch the shown adapter, and download events from the
 * bus go through requestDownload in the base class. loadBooks here uses context2, so it needs
 * onCreateView to have run first.
 */
package com.taldaro.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taldaro.container.adapter.BookListAdapter;
import com.taldaro.container.check.AppSettings;
import com.taldaro.container.data.Season;
import com.taldaro.container.helper.BookLauncher;
import com.taldaro.container.helper.DeleteConfirmDialog;
import com.taldaro.container.holder.DeleteRequest;
import com.taldaro.container.holder.EntitlementList;
import com.taldaro.container.holder.IndexedLabel;
import com.taldaro.container.holder.ItemHolder;
import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.container.holder.KeyValue;
import com.taldaro.container.holder.BooksAddedToShelfEvent;
import com.taldaro.container.holder.Position;
import com.taldaro.container.holder.ResourceList;
import com.taldaro.container.holder.SeasonHolder;
import com.taldaro.container.holder.ViewTypeEvent;
import com.taldaro.container.holder.TextHolder;
import com.taldaro.container.holder.SortTypeEvent;
import com.taldaro.container.shelves.ContainerPagerAdapter;
import com.taldaro.container.shelves.ShelfIndicator;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.PurchaseDao;
import com.taldaro.downloader.BroadcastSender;
import com.taldaro.downloader.Status;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.ContentHolder;
import com.taldaro.model.ContextBook;
import com.taldaro.model.ContextBookText;
import com.taldaro.model.NameHolder;
import com.taldaro.support.MintLogger;
import com.taldaro.cachestorage.StoragePaths;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ContainerMainFragment extends ContainerBaseFragment
        implements AdapterView.OnItemClickListener {
    Context context2;
    ActionMode actionMode;
    BookListAdapter listAdapter;
    ShelfIndicator pageIndicator;
    ListView listView;
    private ContainerPagerAdapter gridAdapter;
    private ViewPager viewPager;
    private int viewType;
    private ArrayList<DownloadRecord> books;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.container_main, container, false);
        context2 = getActivity();
        // Defaults to the grid when no view type was saved, the same default the drawer's
        // restoreViewType uses.
        viewType = getViewTypeOrDefault(200);
        books = loadBooks();
        listAdapter = new BookListAdapter(context2, books);
        gridAdapter = new ContainerPagerAdapter(context2, books);
        pageIndicator = new ShelfIndicator(rootView, gridAdapter.getCount());

        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setAdapter(listAdapter);
        // Modal multi-choice lets a long press start the ActionMode handled by
        // ContainerActionModeCallback; onShelveChanged and onBooksAddedToShelve end it through the
        // actionMode field.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new ContainerActionModeCallback(this));

        viewPager = (ViewPager) rootView.findViewById(R.id.grid_view);
        viewPager.setAdapter(gridAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // applyViewType reads the grid adapter's count, so it must follow the adapter setup; the
        // receiver is registered only after books is loaded, so updateDownloadStatus has a list to
        // scan, and onDestroyView unregisters it.
        applyViewType();
        resumePendingDownloads(books);
        registerStatusReceiver();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterStatusReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (books != null) {
            MintLogger.logBooksInShelf(context2, books.size());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes books directly, so it relies on books being the list last handed to
        // listAdapter; an out-of-range position is ignored.
        if (books != null && books.size() > i) {
            DownloadRecord record = books.get(i);
            BookLauncher.openBook(context2, record);
        }
    }

    private void applyViewType() {
        // 200 shows the grid pager, anything else the list
        if (viewType == 200) {
            listView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        pageIndicator.setIndicatorVisibility(viewType, gridAdapter.getCount());
    }

    private void reloadBooks() {
        books = loadBooks();
        refreshAdapters();
    }

    private void filterBooks(String query) {
        books = searchBooks(query);
        refreshAdapters();
    }

    /**
     * Both adapters get the new list, but only the one for the current mode is notified: 100
     * notifies the list, any other value the grid. The indicator page is clamped to the new count,
     * so a pager on page 3 with a new count of 2 reports page 1.
     */
    private void refreshAdapters() {
        listAdapter.setBooks(books);
        gridAdapter.setItems(books);
        if (viewType == 100) {
            listAdapter.notifyDataSetChanged();
        } else {
            gridAdapter.notifyDataSetChanged();
        }
        // In list mode the pager is not notified and its page may lie past the new count.
        pageIndicator.updateIndicators(viewType, gridAdapter.getCount(),
                Math.min(viewPager.getCurrentItem(), gridAdapter.getCount() - 1));
    }

    /**
     * A null or empty saved name means the all-books view, which onShelveChanged stores when the
     * default title is picked.
     */
    final boolean isNoShelveSelected() {
        String shelveName = getShelveName();
        return TextUtils.isEmpty(shelveName);
    }

    /**
     * The season shelf is recognised by its display name, compared without case against the
     * shelve_list_season string.
     */
    final boolean isSeasonShelveSelected() {
        String shelveName = getShelveName();
        return !TextUtils.isEmpty(shelveName) &&
                shelveName.equalsIgnoreCase(getString(R.string.shelve_list_season));
    }

    /**
     * Picks the source by shelf: all downloads from DownloadDao, the season shelf from PurchaseDao
     * with the key "s", or a named shelf from BookshelfDao; each uses the saved sort type and
     * drops SD-card books while the card is unmounted.
     */
    @Override
    protected ArrayList<DownloadRecord> loadBooks() {
        int sortType = getSortType();
        if (isNoShelveSelected()) {
            return dropUnmounted(DownloadDao.getInstance(context2).getDownloadsSorted(sortType));
        } else if (isSeasonShelveSelected()) { // Season Special Shelf
            return dropUnmounted(PurchaseDao.getInstance(context2).getDownloadsSorted("s",
                    DownloadDao.sortOrder(sortType)));
        } else {
            return dropUnmounted(BookshelfDao.getInstance(context2).queryBooks(getShelveName(),
                    DownloadDao.sortOrder(sortType)));
        }
    }

    /**
     * Matches titles by case-insensitive substring over a fresh loadBooks, so each query filters
     * the whole shelf rather than the last result; "sea" matches "Open Sea", and an empty query
     * keeps every book.
     */
    protected ArrayList<DownloadRecord> searchBooks(String query) {
        ArrayList<DownloadRecord> data = loadBooks();
        ArrayList<DownloadRecord> filteredData = new ArrayList<>();
        for (DownloadRecord record : data) {
            if (record.title.toLowerCase().contains(query.toLowerCase())) {
                filteredData.add(record);
            }
        }
        return filteredData;
    }

    @Override
    protected void updateDownloadProgress(String bookId, int progress, long downloadedSize) {
        // Progress reaches only the adapter for the current mode: 100 updates the list, any other
        // value the grid.
        if (viewType == 100) {
            listAdapter.updateProgress(bookId, progress);
            listAdapter.setDownloadedSize(bookId, downloadedSize);
        } else {
            gridAdapter.setItemInt(bookId, progress);
            gridAdapter.setItemLong(bookId, downloadedSize);
        }
    }

    @Override
    protected void updateDownloadStatus(String bookId, int status) {
        // Sets the status on the matching record object and stops at the first match, so a
        // duplicate book id updates only its first entry; ids not on the current shelf are
        // ignored.
        for (DownloadRecord record : books) {
            if (record != null && record.bookId != null && record.bookId.equals(bookId)) {
                record.status = status;
                if (viewType == 100) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /*
     * Events
     */

    @Subscribe
    @Override
    public void setSortType(SortTypeEvent event) {
        // Saved first because reloadBooks reads the sort type back from preferences.
        saveSortType(event.sortType);
        reloadBooks();
    }

    @Subscribe
    @Override
    public void setViewType(ViewTypeEvent event) {
        // viewType is assigned before refreshAdapters so the adapter for the new mode is the one
        // notified; applyViewType then swaps which view is visible.
        saveViewType(event.viewType);
        viewType = event.viewType;

        refreshAdapters();
        applyViewType();
    }

    @Subscribe
    public void onShelveChanged(ItemListWithName shelve) {
        // Picking the default title clears the shelf name and so selects all books; the name is
        // saved before reloadBooks because loadBooks reads it from preferences.
        String shelveName = null;
        if (!TextUtils.equals(shelve.name, getString(R.string.ab_title_default))) {
            shelveName = shelve.name;
        }
        saveShelveName(shelveName);
        reloadBooks();
        if (actionMode != null && isNoShelveSelected()) {
            actionMode.finish();
        }
    }

    @Subscribe
    public void onShelveRemoved(TextHolder holder) {
        // If the removed shelf is the one shown, the view falls back to all books.
        if (TextUtils.equals(getShelveName(), holder.text)) {
            saveShelveName(null);
            reloadBooks();
        }
    }

    @Subscribe
    public void onBooksAddedToShelve(BooksAddedToShelfEvent event) {
        // Both the list's ActionMode and the grid adapter's own selection are ended once books
        // were added to a shelf.
        if (actionMode != null) {
            actionMode.finish();
        }
        if (gridAdapter != null) {
            gridAdapter.finishActionMode();
        }
    }

    @Subscribe
    public void onExpiryDateUpdated(KeyValue kvp) {
        if (listAdapter != null) {
            listAdapter.setExpiredDate(kvp.key, kvp.value);
        }
    }

    @Subscribe
    public void onBookInfoUpdated(ItemHolder updatedBook) {
        // indexOf relies on DownloadRecord.equals; a record missing from the current list is
        // ignored.
        int index = books.indexOf(updatedBook.item);
        if (index >= 0) {
            books.set(index, updatedBook.item);
            if (listAdapter != null) {
                listAdapter.setBooks(books);
            }
            if (gridAdapter != null) {
                gridAdapter.setItems(books);
            }
        }
    }

    @Override
    @Subscribe
    public void onDeleteRequest(DeleteRequest deleteRequest) {
    }

    @Subscribe
    public void onDeleteRequest(ResourceList resourceList) {
        new DeleteConfirmDialog(context2, resourceList.resources).show();
    }

    @Override
    @Subscribe
    public void onListUpdate(ContentHolder updateRequest) {
        reloadBooks();
    }

    @Override
    @Subscribe
    public void onDownloadReady(ContextBook downloadRequest) {
        // The download is requested first; on a named shelf, neither all books nor the season
        // shelf, the book is then added to that shelf and the list reloaded so it appears there.
        requestDownload(downloadRequest.book);
        if (!isNoShelveSelected() && !isSeasonShelveSelected()) {
            BookshelfDao.getInstance(context2)
                    .addToBookshelf(getShelveName(), downloadRequest.book.bookId);
            reloadBooks();
        }
    }

    @Override
    @Subscribe
    public void onDownloadResume(ContextBookText downloadResume) {
        // When no secondary storage path is found such a book cannot resume, so a toast is shown
        // instead of requesting the download.
        if (downloadResume.book != null) {
            // storage 1 means the book lives on the SD card
            if (downloadResume.book.storage == 1 &&
                    TextUtils.isEmpty(StoragePaths.getSecondaryStoragePath())) {
                Toast.makeText(getContext(), R.string.not_found_sd_card, Toast.LENGTH_LONG).show();
            } else {
                requestDownload(downloadResume.book);
            }
        }
    }

    @Override
    @Subscribe
    public void onDownloadCanceled(NameHolder bookId) {
        // Broadcasts CANCELED for the book id, which ends the path that CancelDownloadListener
        // starts.
        BroadcastSender.sendStatus(context2, bookId.name, Status.CANCELED);
    }

    @Subscribe
    public void onSearchQueryChanged(IndexedLabel query) {
        // Queries carrying any other index are ignored.
        if (100 == query.index) {
            filterBooks(query.label);
        }
    }

    @Subscribe
    public void onSearchClose(Position close) {
        if (100 == close.position) {
            reloadBooks();
        }
    }

    @Subscribe
    public void onExpiredDateSync(SeasonHolder seasonHolder) {
        // Each season purchase list gets the season's expiry when one is given; otherwise, if
        // AppSettings.isWithinValidTime fails, each record's expiry is set to yesterday's date.
        // The first list uses latestExpiry and the second latestVideoExpiry, then the shelf is
        // reloaded. A SeasonHolder with a null season, as startSync posts offline, changes
        // nothing.
        if (seasonHolder != null && seasonHolder.season != null) {
            Season season = seasonHolder.season;
            if (season != null) {
                ArrayList<DownloadRecord> book = PurchaseDao.getInstance(context2)
                        .getDownloadsFiltered("s", 0);
                ArrayList<DownloadRecord> video = PurchaseDao.getInstance(context2)
                        .getDownloadsFiltered("s", 4);
                boolean hasBookExpiry = !TextUtils.isEmpty(season.latestExpiry);
                boolean hasVideoExpiry = !TextUtils.isEmpty(season.latestVideoExpiry);
                String yesterday = AppSettings.getYesterdayDate();

                for (DownloadRecord record : book) {
                    if (hasBookExpiry) {
                        DownloadDao.getInstance(context2)
                                .updateExpired(record.bookId, season.latestExpiry);
                    } else if (!AppSettings.isWithinValidTime(context2)) {
                        DownloadDao.getInstance(context2).updateExpired(record.bookId, yesterday);
                    }
                }

                for (DownloadRecord record : video) {
                    if (hasVideoExpiry) {
                        DownloadDao.getInstance(context2)
                                .updateExpired(record.bookId, season.latestVideoExpiry);
                    } else if (!AppSettings.isWithinValidTime(context2)) {
                        DownloadDao.getInstance(context2).updateExpired(record.bookId, yesterday);
                    }
                }
                reloadBooks();
            }
        }
    }

    @Subscribe
    public void onExpiredDateSync(EntitlementList earliest) {
        // A null or empty entitlement list leaves the shown books as they are.
        if (earliest != null && !earliest.entitlements.isEmpty()) {
            books = loadBooks();
            if (listAdapter != null) {
                listAdapter.setBooks(books);
            }
            if (gridAdapter != null) {
                gridAdapter.setItems(books);
            }
        }
    }
}
