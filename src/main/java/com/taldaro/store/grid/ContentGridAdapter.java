package com.taldaro.store.grid;

import android.content.Context;
import android.widget.BaseAdapter;

import com.taldaro.container.data.Content;
import com.taldaro.container.helper.SkuInfoMap;
import com.taldaro.database.DownloadDao;
import com.taldaro.user.UserPrefs;
import com.taldaro.util.MessageUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Super class for adapters that contain content information.
 */
public abstract class ContentGridAdapter extends BaseAdapter {
    /** Internal reference for parent context */
    private Context context;
    /** Contents to be used for creating view items. */
    private ArrayList<Content> contents;
    /** Lays out contents for a given vertical size. */
    private ContentGridLayouter layouter;

    /** Optional source for pricing and ownership information. */
    private SkuInfoMap labelSource;

    /** Default constructor. */
    public ContentGridAdapter(Context context, ArrayList<Content> contents) {
        this.context = context;
        this.contents = contents;
        this.layouter = new ContentGridLayouter(context);
    }

    /** Constructor for given source of pricing and ownership information. */
    public ContentGridAdapter(Context context, ArrayList<Content> contents, SkuInfoMap labelSource) {
        this.context = context;
        this.contents = contents;
        this.labelSource = labelSource;
        this.layouter = new ContentGridLayouter(context);
    }

    public int getCount() {
        // Null contents count as zero items, so an adapter built without a list shows an empty
        // grid.
        return contents != null ? contents.size() : 0;
    }

    public Object getItem(int position) {
        return contents != null ? contents.get(position) : null;
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /** Sets the source for pricing and ownership. */
    public void setLabelSource(SkuInfoMap labelSource) {
        this.labelSource = labelSource;
    }

    /** Checks whether the given contents have different number of items. */
    public boolean hasSizeChanged(ArrayList<Content> newContents) {
        // A null list on either side reports no change, so going from null to a filled list is not
        // detected here.
        if (newContents != null && contents != null && newContents.size() != contents.size()) {
            return true;
        }
        return false;
    }

    /** Arranges the grid to have given height. */
    public void relayoutForHeight(int height) {
        // The current list is pruned and padded in place and then stored again.
        this.contents = layouter.layoutForHeight(this.contents, height);
    }

    /** Sets the content list with padding. */
    public void setContents(ArrayList<Content> contents) {
        // The given list itself is pruned and padded in place. A null list becomes a new padded
        // list, so contents is not null after this call.
        this.contents = layouter.layoutContent(contents);
    }

    /** Convenience to look up {@link Content} from the given position. */
    protected Content getContent(int pos) {
        return contents.get(pos);
    }

    /**
     * Creates a text label for the given bid.
     *
     * @param bid the BID to be evaluated.
     * @param isFree flag indicating the content is free.
     * @return a text label for the item to be used for ownership notice. Can be null.
     */
    public String createItemLabel(String bid, boolean isFree) {
        // Label lookups use the lowercase key, while the download check below uses the bid as
        // given.
        String key = bid.toLowerCase(Locale.US);
        String price = labelSource != null ? labelSource.getPrice(key) : null;
        // Without a label source the item is treated as unowned and unpriced. The download state
        // still comes from the download store.
        boolean isOwned = labelSource != null ? labelSource.isOwned(key) : false;
        boolean isDownloaded = DownloadDao.getInstance(context).isDownloaded(UserPrefs.getUserId(context), bid);

        return MessageUtils.getLabelWithPriority(context, isDownloaded, isFree, isOwned, price);
    }

    /**
     * Checks whether the content already exists in the device.
     *
     * @param bid the BID to be checked.
     * @return true if the content exists.
     */
    public boolean isAvailable(String bid) {
        return DownloadDao.getInstance(context).isDownloaded(UserPrefs.getUserId(context), bid);
    }
}
