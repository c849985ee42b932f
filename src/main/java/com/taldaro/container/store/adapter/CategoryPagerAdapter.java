/*
 * Pages categories in a view pager, giving each category a grid of its contents with multiple
 * selection handled by a GridChoiceListener. The categories and content map come from setters.
 * Both must be set before the pager asks for pages, since getCount reads the list and
 * instantiateItem reads both. Each grid is tagged with its category id, so it can be found and
 * refreshed instead of being rebuilt.
 */
package com.taldaro.container.store.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.store.grid.ContentPagerAdapter;

import java.util.ArrayList;

public class CategoryPagerAdapter extends ContentPagerAdapter {
    /**
     * Read by the choice listener and posted together with the selected contents when a download
     * is chosen.
     */
    String title;
    Context context;
    private ArrayList<Category> categories;
    private SparseArray<ArrayList<Content>> contentsByCategory;

    public CategoryPagerAdapter(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategories(ArrayList<Category> category) {
        this.categories = category;
    }

    public void setContents(SparseArray<ArrayList<Content>> contentsByCategory) {
        this.contentsByCategory = contentsByCategory;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // recreate all pages when the data set changes
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Category category = categories.get(position);
        ArrayList<Content> contents = contentsByCategory.get(category.categoryId);

        int categoryId = category.categoryId;
        // Lookup is by category id, so a grid follows its category even if the category's position
        // changes; reuse also needs a non-negative id equal to the found view's tag, so a negative
        // id always gets a new grid.
        View view = container.findViewWithTag(categoryId);
        GridView child;

        // check to see if we already have a GridView for this category
        if (isGridView(view) && categoryId >= 0 && categoryId == getViewTag(view)) {
            // reuse the existing GridView
            child = (GridView) view;
            updateGridContent(child, contents);
        } else {
            // create GridView, set a unique tag so we can find it later, set its adapter
            ContentGridAdapter contentGridAdapter = new ContentGridAdapter(context, contents);
            child = createGridView(context);
            child.setTag(categoryId);
            child.setAdapter(contentGridAdapter);
            child.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
            child.setMultiChoiceModeListener(
                    new GridChoiceListener(this, contentGridAdapter, child));
            container.addView(child);
        }

        return child;
    }

    private int getViewTag(View view) {
        // A missing view reads as -1, which never matches because reuse also requires a
        // non-negative id.
        return view != null ? (int) view.getTag() : -1;
    }
}
