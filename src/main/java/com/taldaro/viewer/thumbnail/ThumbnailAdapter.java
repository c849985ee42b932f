/*
 * Grid adapter that inflates item_thumbnail cells and labels each with its page number. It hands
 * the image view to the base class's loadThumbnail together with a placeholder bitmap decoded once
 * in the constructor.
 */
package com.taldaro.viewer.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.ViewerArrays;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.ViewerIds;

public class ThumbnailAdapter extends ThumbnailBaseAdapter {
    private Bitmap placeholder;
    private LayoutInflater inflater;

    public ThumbnailAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        placeholder = BitmapFactory.decodeResource(context.getResources(), DrawableIds2.thumbnail_placeholder);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int page = pageAt(position);
        // Same numbering as pageLabel in AbsThumbnailActivity, but the label is empty below the
        // threshold. With beginningPageNum 3, page 2 shows "1" (4 > 3) and page 0 shows nothing.
        int selectedPage = page + 2;
        String pageLabel = selectedPage > ViewerConfig.beginningPageNum ? ("" + (page + 2 - ViewerConfig.beginningPageNum)) : "";

        if (view == null) {
            view = inflater.inflate(ViewerArrays.item_thumbnail, parent, false);
        }

        ImageView imageView = (ImageView) view.findViewById(ViewerIds.thumbnail_image);
        TextView pageNumTextView = (TextView) view.findViewById(ViewerIds.thumbnail_page_label);
        pageNumTextView.setText(pageLabel);

        // The page tag lets ThumbnailLoadTask skip setting a bitmap once this recycled view has
        // moved to another page.
        imageView.setTag(page);

        loadThumbnail(page, imageView, placeholder);

        return view;
    }
}
