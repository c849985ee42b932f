/*
 * Fills a list with one row per category, each showing a cover image and a name. getView inflates
 * a row once and keeps its found views in a CategoryViewHolder stored as the row's tag. A recycled
 * row gives its holder back from that tag. bindCover and bindTitle then overwrite every bound
 * field, so a recycled row shows no stale data. The highlighted row is the one whose position
 * equals the selectedPosition given to the constructor.
 */
package com.taldaro.container.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.eplis.launcher.R;
import com.taldaro.support.PicassoLoader;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Category> categories;
    private SparseArray<ArrayList<Content>> contents;
    /**
     * Position drawn in bold; nothing changes it after construction.
     */
    private int selectedPosition;

    public CategoryListAdapter(Context context, ArrayList<Category> categories,
            SparseArray<ArrayList<Content>> contents, int selectedPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.contents = contents;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    public Category getCategory(int position) {
        return categories != null ? categories.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the list positions, so they do not stay with a category if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category category = getCategory(position);

        CategoryViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.store_class_category_item, parent, false);

            // initialize view holder
            viewHolder = new CategoryViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.coverView  = (ImageView) convertView.findViewById(R.id.iv_category_cover);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        bindCover(viewHolder, position, category);
        bindTitle(viewHolder, position, category);

        return viewHolder.rootView;
    }

    private void bindCover(CategoryViewHolder viewHolder, int position, Category category) {
        // Expects each category id to map to a non-empty list: the first entry's detail thumbnail
        // serves as the cover, with the book cover drawable shown as placeholder.
        ArrayList<Content> contentList = contents.get(category.categoryId);
        Content content = contentList.get(0);

        String url = content.detailThumbnail;

        PicassoLoader.loadImageUrlWithPlaceholder(
                context, viewHolder.coverView, url, R.drawable.container_thumbnail_book_cover);
    }

    private void bindTitle(CategoryViewHolder viewHolder, int position, Category category) {
        // The typeface is set in both branches because a recycled row may still be bold from the
        // selected position.
        if (position == selectedPosition) {
            viewHolder.nameView.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.nameView.setTypeface(null, Typeface.NORMAL);
        }
        // A null or empty name falls back to the shared common title string.
        if (!TextUtils.isEmpty(category.name)) {
            viewHolder.nameView.setText(category.name);
        } else {
            viewHolder.nameView.setText(context.getString(R.string.class_category_common_title));
        }
    }
}
