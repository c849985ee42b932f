/*
 * Caches the views of one content cell and fills them from a Content item and its selection flag.
 * Drawables, colours, thumbnail size and labels are read from the owning ContentGridAdapter. bind
 * handles an empty cell by clearing text and showing a transparent image. A real item gets its
 * title, description, state label and a thumbnail loaded by URL, and the selection foreground and
 * mark are applied in both cases.
 */
package com.taldaro.container.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaro.container.data.Content;
import com.taldaro.eplis.launcher.R;
import com.taldaro.support.PicassoLoader;

class ContentViewHolder {
    final ContentGridAdapter owner;
    public FrameLayout rootLayout;
    public ImageView thumbnailView;
    public ImageView selectedMark;
    public TextView titleView;
    public TextView stateView;
    public TextView descView;


    public ContentViewHolder(ContentGridAdapter owner, View convertView) {
        this.owner = owner;
        rootLayout = (FrameLayout) convertView.findViewById(R.id.store_content_root);
        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        stateView = (TextView) convertView.findViewById(R.id.tv_state);
        descView = (TextView) convertView.findViewById(R.id.tv_desc);
        thumbnailView = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
        selectedMark = (ImageView) convertView.findViewById(R.id.iv_book_selected);
        convertView.setTag(this);
    }

    public void bind(Content content, boolean checked) {
        // Every field is reset for empty cells because the view may be recycled from a filled one.
        if (content == null || TextUtils.isEmpty(content.bid)) {
            titleView.setText(null);
            stateView.setText(null);
            descView.setText(null);
            thumbnailView.setImageResource(R.drawable.transparent);
            thumbnailView.setBackgroundResource(R.drawable.transparent);

            PicassoLoader.loadImageResource(owner.adapterContext,
                    thumbnailView,
                    R.drawable.transparent);
        } else {
            // larger grids use the detail thumbnail
            String thumbnailUrl = owner.thumbnailSize > 180 ?
                    content.detailThumbnail :
                    content.listThumbnail;

            // The state text comes from the owner; its colour is the downloaded colour when the
            // owner reports the bid available, otherwise the download colour.
            stateView.setText(owner.createItemLabel(content.bid, content.isFree));
            stateView.setTextColor(
                    owner.isAvailable(content.bid) ? owner.downloadedColor : owner.downloadColor);
            titleView.setText(content.title);
            descView.setText(content.description);
            thumbnailView.setBackgroundResource(R.drawable.lib_drop_shadow);

            // With a thumbnail size of 200 the detail thumbnail is loaded, with 100 the list
            // thumbnail; the book cover drawable shows until it arrives.
            PicassoLoader.loadImageUrlWithPlaceholder(
                    owner.adapterContext, thumbnailView, thumbnailUrl, R.drawable.container_thumbnail_book_cover);
        }
        // Applied after both branches so a recycled cell never keeps a stale selection mark.
        rootLayout.setForeground(checked ? owner.selectedForeground : owner.normalForeground);
        selectedMark.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
