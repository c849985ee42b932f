/*
 * Extends the shared content grid adapter with a multi-selection set, plus the drawables, colours
 * and pixel size that ContentViewHolder reads when binding each cell. Selection lives here in a
 * position-keyed sparse array, and each change calls notifyDataSetChanged so cells redraw with the
 * selected foreground and mark. getSelectedCount and isSelected feed GridChoiceListener's limit
 * check, and getSelectedContents gathers the chosen items for download.
 */
package com.taldaro.container.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldaro.container.data.Content;
import com.taldaro.container.helper.SkuInfoMap;
import com.taldaro.eplis.launcher.R;
import com.taldaro.ui.DisplayUtils;

import java.util.ArrayList;

public class ContentGridAdapter extends com.taldaro.store.grid.ContentGridAdapter {

    /**
     * Upper bound on selected items; GridChoiceListener refuses a new selection once this many are
     * chosen.
     */
    public static final int MAX_CONCURRENT_DOWNLOADS = 10;

    private static final int LARGE_THUMBNAIL_THRESHOLD = 180;
    private LayoutInflater inflater;
    /**
     * Holds only true entries, since deselection deletes the key, so its size equals the number of
     * selected positions.
     */
    private SparseBooleanArray checkedItems;
    /**
     * Compared with 180 by ContentViewHolder to pick the detail or list thumbnail; both
     * constructors overwrite this default.
     */
    int thumbnailSize = 100;

    Context adapterContext;
    Drawable selectedForeground;
    Drawable normalForeground;
    int downloadColor;
    int downloadedColor;

    public ContentGridAdapter(Context context, ArrayList<Content> contents) {
        super(context, contents);
        this.inflater = LayoutInflater.from(context);
        this.adapterContext = context;
        this.checkedItems = new SparseBooleanArray();

        selectedForeground = context.getResources().getDrawable(R.drawable.semi_transparent);
        normalForeground = context.getResources().getDrawable(R.drawable.transparent);
        downloadColor = context.getResources().getColor(R.color.store_state_download);
        downloadedColor = context.getResources().getColor(R.color.store_state_downloaded);
        thumbnailSize = DisplayUtils.toPixels(context, 100);
    }

    /**
     * Same setup as the two-argument constructor, but passes the markings on to the base adapter.
     */
    public ContentGridAdapter(
            Context context, ArrayList<Content> contents, SkuInfoMap markings) {
        super(context, contents, markings);
        this.inflater = LayoutInflater.from(context);
        this.adapterContext = context;
        this.checkedItems = new SparseBooleanArray();
        selectedForeground = context.getResources().getDrawable(R.drawable.semi_transparent);
        normalForeground = context.getResources().getDrawable(R.drawable.transparent);
        downloadColor = context.getResources().getColor(R.color.store_state_download);
        downloadedColor = context.getResources().getColor(R.color.store_state_downloaded);
        thumbnailSize = DisplayUtils.toPixels(context, 100);
    }

    public void toggleSelection(int position) {
        Content content = getContent(position);
        // Cells with no content or an empty bid cannot be selected and cause no redraw.
        if (content == null || TextUtils.isEmpty(content.bid)) {
            // nop, if empty
        } else {
            boolean selected = checkedItems.get(position);
            if (selected) {
                checkedItems.delete(position);
            } else {
                // selected is false here, so this stores true; toggling position 3 twice stores
                // true and then deletes the key.
                checkedItems.put(position, !selected);
            }
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Replacing the array drops every selection at once; the choice listener calls this when
        // its action mode ends.
        checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return checkedItems.size();
    }

    public boolean isSelected(int position) {
        return checkedItems.get(position);
    }

    public boolean isDownloadable(int position) {
        return super.isAvailable(getContent(position).bid);
    }

    public ArrayList<Content> getSelectedContents() {
        ArrayList<Content> result = new ArrayList<>();
        int contentCount = getCount();
        // Scans positions from 0 up to the current count, so the result follows grid order and
        // skips keys at or past the count.
        for (int i = 0; i < contentCount; ++i) {
            if (checkedItems.get(i)) {
                result.add(getContent(i));
            }
        }
        return result;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        Content content = getContent(position);

        ContentViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.store_content_item, parent, false);

            // initialize view holder
            viewHolder = new ContentViewHolder(this, convertView);
        } else {
            // The holder constructor stores itself as the view's tag, so a recycled view yields
            // its holder.
            viewHolder = (ContentViewHolder) convertView.getTag();
        }

        // Selection state comes from this adapter's array, not from the grid's own checked state.
        viewHolder.bind(content, checkedItems.get(position));

        return convertView;
    }
}
