/*
 * Supplies a view pager with one grid page per category, each grid listing the contents stored
 * under that category's id. Pages are tagged with their pager position. instantiateItem reuses a
 * child already carrying that tag and refreshes its markings. Otherwise it builds a new grid whose
 * adapter gets the pager's markings, schedules a resize and adds the grid to the container, and
 * destroyItem removes the page view again.
 */
package com.taldaro.container.store.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.store.grid.MarkedGridPagerAdapter;

import java.util.ArrayList;

public class CategoryGridPagerAdapter extends MarkedGridPagerAdapter {
    private ArrayList<Category> categories;
    private SparseArray<ArrayList<Content>> contents;
    private Context context;

    public CategoryGridPagerAdapter(
            Context context, ArrayList<Category> categories,
            SparseArray<ArrayList<Content>> contents) {
        this.context = context;
        this.categories = categories;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null category list yields zero pages rather than throwing.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Category category = categories.get(position);
        // Contents are looked up by category id, not by position; an id with no entry gives a null
        // list to the new grid adapter.
        ArrayList<Content> contentList = contents.get(category.categoryId);

        View view = container.findViewWithTag(position);
        GridView child;

        // check to see if we already have a GridView for this page
        if (isGridView(view)) {
            // reuse the existing GridView
            child = (GridView) view;
            applyMarkings(child);
        } else {
            // create GridView and add it to the pager
            ContentGridAdapter contentGridAdapter =
                    new ContentGridAdapter(context, contentList, getMarkings());
            child = createGridView(context);
            child.setTag(position);
            child.setAdapter(contentGridAdapter);

            scheduleResize(child, contentGridAdapter);
            container.addView(child);
        }

        return child;
    }
}
