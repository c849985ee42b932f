/*
 * Shows downloaded books as grid cells with cover, download status, progress and selection state,
 * building on CoverAdapter for cover loading and unpacking. getView inflates one row per position
 * into a holder array sized by setHolderCount, then binds cover, progress bar and status button
 * from the DownloadRecord. Each bound progress bar is stored by book id so setProgress can move it
 * without a rebind. Status buttons route clicks back to onClick, which posts events to EventBus or
 * starts an unpack depending on the status the button shows. Selection is kept by position and
 * drawn as an overlay on the next rebind.
 */
package com.taldaro.container.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldaro.ViewerConfig;
import com.taldaro.container.check.DownloadStatusText;
import com.taldaro.database.DownloadRecord;
import com.taldaro.database.LastPageStore;
import com.taldaro.downloader.Status;
import com.taldaro.downloader.StatusButton;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.ContextBookText;
import com.taldaro.model.EventBus;
import com.taldaro.model.NameHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BookGridAdapter
        extends CoverAdapter
        implements View.OnClickListener {

    private LayoutInflater inflater;
    private ArrayList<DownloadRecord> items;
    /**
     * One holder per adapter position, created lazily in getView; null until setHolderCount is
     * called.
     */
    private GridViewHolder[] holders;
    private int holderCount;
    /**
     * Maps book id to the progress bar last bound for it in updateProgress.
     */
    private HashMap<String, ProgressBar> progressBars;
    /**
     * Selected positions only: setSelected deletes unselected keys, so size() equals the number of
     * selected cells.
     */
    private SparseBooleanArray selection;
    private Drawable selectedDrawable;

    public BookGridAdapter(Context context, ArrayList<DownloadRecord> items) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.items = items;
        selection = new SparseBooleanArray();
        selectedDrawable = context.getResources().getDrawable(R.drawable.semi_transparent);
        progressBars = new HashMap<>();
    }

    /**
     * Every change triggers notifyDataSetChanged so getView redraws the overlay and selected icon.
     */
    public void setSelected(int position, boolean selected) {
        if (selected) {
            selection.put(position, selected);
        } else {
            selection.delete(position);
        }
        notifyDataSetChanged();
    }

    public void toggleSelected(int i) {
        setSelected(i, !selection.get(i));
    }

    /**
     * Replaces the array rather than clearing it, so a reference taken earlier from
     * getSelectedFlags keeps the old selection.
     */
    public void clearSelection() {
        selection = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selection.size();
    }

    public SparseBooleanArray getSelectedFlags() {
        return selection;
    }

    /**
     * Walks positions 0 to size-1 and keeps those flagged, so the result follows list order, not
     * the order of selection.
     */
    public ArrayList<DownloadRecord> getSelectedItems() {
        ArrayList<DownloadRecord> itemsList = new ArrayList<DownloadRecord>();
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                if (selection.get(i)) {
                    itemsList.add(items.get(i));
                }
            }
        }
        return itemsList;
    }

    public void setItems(ArrayList<DownloadRecord> items) {
        this.items = items;
    }

    /**
     * Must be called with a count at least as large as any position getView will be asked for,
     * because holders is indexed directly by position; calling it again drops every existing
     * holder.
     */
    public void setHolderCount(int holderCount) {
        this.holderCount = holderCount;
        holders = new GridViewHolder[this.holderCount];
    }

    /**
     * Only reaches a bar that updateProgress has already registered for this book id; unknown ids
     * are ignored.
     */
    public void setProgress(String bookId, int progress) {
        if (progressBars != null) {
            if (progressBars.get(bookId) != null) {
                progressBars.get(bookId).setProgress(progress);
            }
        }

        // With a single item the whole grid is rebound after each progress update.
        if (items.size() == 1) {
            notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first record whose bookId matches and does not redraw; the new value shows
     * on the next getView through updateProgress.
     */
    public void setDownloaded(String bookId, long downloaded) {
        for (DownloadRecord record : items) {
            if (record.bookId != null && record.bookId.equals(bookId)) {
                record.downloaded = downloaded;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public DownloadRecord getItemAt(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Without holders or a valid position the incoming view is returned unchanged.
        if (holders != null && items != null && items.size() > position) {
            DownloadRecord item = items.get(position);
            // The row is built once per position and kept in the holder; the recycled view passed
            // in is not reused.
            if (holders[position] == null) {
                view = inflater.inflate(R.layout.container_gridview_row, parent, false);
                holders[position] = new GridViewHolder();
                holders[position].rowView = view;
                holders[position].cover = (ImageView) view.findViewById(R.id.iv_book_cover);
                holders[position].statusWrapper = view.findViewById(R.id.status_wrapper);
                holders[position].downloadButton = (StatusButton) view.findViewById(R.id.btn_download);
                holders[position].statusText = (TextView) view.findViewById(R.id.tv_status);
                holders[position].progressBar = (ProgressBar) view.findViewById(R.id.pb_download_progress);
                // The bar uses a 0 to 1000 scale, matching the per-mille value computed in
                // updateProgress.
                holders[position].progressBar.setMax(1000);
                holders[position].selectedWrapper = (FrameLayout) view.findViewById(R.id.selected_wrapper);
                holders[position].selectedIcon = (ImageView) view.findViewById(R.id.iv_book_selected);
                holders[position].readIcon = (ImageView) view.findViewById(R.id.iv_book_read);
            }

            // Selected cells get the semi-transparent overlay as foreground, others the grid
            // selector drawable.
            holders[position].selectedWrapper.setForeground(selection.get(position) ? selectedDrawable : getSelector());
            holders[position].selectedIcon.setVisibility(selection.get(position) ? View.VISIBLE : View.GONE);


            bindCover(holders[position].cover, item);
            updateProgress(position, item);
            bindStatus(holders[position].statusText, holders[position].downloadButton, item.bookId, item.status, position);

            holders[position].readIcon.setVisibility(isRead(item) ? View.VISIBLE : View.GONE);

            if (Status.DONE.hasCode(item.status)) {
                holders[position].statusWrapper.setVisibility(View.GONE);
            } else {
                holders[position].statusWrapper.setVisibility(View.VISIBLE);
            }
            // Returns the holder's own row, whatever view was passed in.
            view = holders[position].rowView;
        }

        return view;
    }


    @Override
    public void onClick(View view) {
        // Book id and index were stored on the button by applyStatus when the cell was bound.
        StatusButton clicked = (StatusButton) view;
        String bookId = clicked.getContentId();
        int position = clicked.getIndex();

        switch (clicked.getStatus()) {
            // No break here: after freezing the current progress as secondary progress, an
            // in-progress click continues into the PENDING branch and is canceled the same way.
            case IN_PROGRESS:
                ProgressBar pb = progressBars.get(bookId);
                if (pb != null) {
                    pb.setSecondaryProgress(pb.getProgress());
                }
            case PENDING: {
                clicked.applyStatusStyle(Status.CANCELED);
                EventBus.post(new NameHolder(bookId));
                break;
            }
            // Restartable states post the whole record so a download can be requested for it.
            case REQUEST:
            case CANCELED:
            case FAILED: {
                EventBus.post(new ContextBookText(getItemAt(position)));
                break;
            }
            // UNPACK buttons are given only an index, not a content id, so this branch looks the
            // record up by position.
            case UNPACK: {
                unpackAsync(getItemAt(position));
                break;
            }
            default: {
                break;
            }
        }
    }


    private void bindStatus(TextView statusText, StatusButton clickable, String contentId, int status, int position) {
        applyStatus(statusText, clickable, contentId, Status.fromCode(status), position);
    }

    /**
     * DONE hides both views; UNPACKING shows only a text; UNPACK shows a button labelled for
     * unpacking; every other status shows a button with the status's action text.
     */
    private void applyStatus(TextView statusText, StatusButton clickable, String contentId, Status status, int position) {
        if (status.matches(Status.DONE)) {
            statusText.setVisibility(View.GONE);
            clickable.setVisibility(View.GONE);
        } else if (status.matches(Status.UNPACKING)) {
            statusText.setText(DownloadStatusText.getStatusText(status));
            statusText.setVisibility(View.VISIBLE);
            clickable.setVisibility(View.GONE);

        } else if (status.matches(Status.UNPACK)) {
            statusText.setVisibility(View.GONE);
            clickable.applyStatusStyle(status);
            clickable.setText(R.string.btn_status_unpack);

            clickable.setIndex(position);
            clickable.setOnClickListener(this);

            clickable.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);

            clickable.setText(DownloadStatusText.getActionText(status));
            clickable.applyStatusStyle(status);

            // onClick reads this id back to find the progress bar and build the cancel event.
            clickable.setContentId(contentId);
            clickable.setIndex(position);
            clickable.setOnClickListener(this);

            clickable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a cached or local cover at once; otherwise shows the default cover and starts a
     * download whose callback replaces it and caches the result under the book id.
     */
    private void bindCover(ImageView coverImage, DownloadRecord item) {
        if(Status.DONE.hasCode(item.status)) {
            item.bookCover = null; // enforce to load from local
        }
        Bitmap cover = loadCover(item);
        if (cover == null) {
            //set temporary and load async
            boolean circular = false;
            // coverPath uses bookCover when set, else a thumbnail path derived from the record's
            // xml path.
            String path = coverPath(item);
            loadCoverAsync(coverImage, circular, item.bookId, path);
            cover = getDefaultCover();
        }
        coverImage.setImageBitmap(cover);
    }

    /**
     * Sets the bar's mode and values from the record's status and byte counts, then registers it
     * for setProgress.
     */
    private void updateProgress(int position, DownloadRecord item) {
        int scaledValue = 0;
        if (item.totalSize != 0) {
            // Per-mille of bytes done, computed in long so the multiplication cannot overflow int;
            // for example 250 of 1000 bytes gives 250, a quarter of the bar.
            scaledValue = (int) ((item.downloaded * 1000L) / item.totalSize);
        }
        switch (Status.fromCode(item.status)) {
            case IN_PROGRESS: {
                holders[position].progressBar.setIndeterminate(false);
                holders[position].progressBar.setSecondaryProgress(0);
                holders[position].progressBar.setProgress(scaledValue);
                holders[position].progressBar.setVisibility(View.VISIBLE);
                break;
            }
            // Stopped or waiting downloads show no primary progress, only the downloaded share as
            // secondary progress.
            case PENDING:
            case REQUEST:
            case CANCELED:
            case FAILED: {
                holders[position].progressBar.setIndeterminate(false);
                holders[position].progressBar.setProgress(0);
                holders[position].progressBar.setSecondaryProgress(scaledValue);
                holders[position].progressBar.setVisibility(View.VISIBLE);
                break;
            }
            // Unpacking has no byte count, so the bar spins instead.
            case UNPACKING: {
                holders[position].progressBar.setIndeterminate(true);
                holders[position].progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case DONE: {
                holders[position].progressBar.setIndeterminate(false);
                holders[position].progressBar.setVisibility(View.GONE);
                break;
            }
        }

        // Registered even when the status matched no case above, so setProgress can still reach
        // this bar.
        progressBars.put(item.bookId, holders[position].progressBar);
    }

    /**
     * Foreground for unselected cells, loaded from resources on each call.
     */
    private Drawable getSelector() {
        return context.getResources().getDrawable(R.drawable.grid_view_selector);
    }

    // a book counts as read once the last page reaches 90% of its thumbnails
    private boolean isRead(DownloadRecord item) {
        boolean read = false;
        // The number of files in the book's thumbnail directory is taken as its page count.
        String path = ViewerConfig.getBookPath(item) + "/thumbnail";
        File clientConfig = new File(path);
        if (clientConfig != null && clientConfig.exists()) {
            int thumbs = clientConfig.list().length;
            // Books with no stored page count as page 0; otherwise the stored page plus one is
            // used.
            int lastPage = LastPageStore.getInstance(context).existsBook(item.bookId) ?
                    LastPageStore.getInstance(context).getPage(item.bookId) + 1 : 0;
            // For example 40 thumbnails and a stored page of 35 give 36 / 40 * 100 = 90, which
            // counts as read.
            double rate = ((double) lastPage / thumbs) * 100.0;
            if (rate >= 90) {
                read = true;
            }
        }
        return read;
    }

}
