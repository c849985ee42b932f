/*
 * Shows a title-less dialog listing categories through CategoryListAdapter, which also receives
 * the products grouped per category and the selected index. Tapping a row goes through
 * CategoryItemClickListener, which reports the position to the listener and closes the dialog. On
 * tablets, the dialog's root view is animated to a fixed height whenever the rows would fill that
 * height.
 */
package com.taldaro.container.store;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Window;
import android.widget.ListView;

import com.taldaro.container.data.Category;
import com.taldaro.container.data.Content;
import com.taldaro.container.store.adapter.CategoryListAdapter;
import com.taldaro.eplis.launcher.R;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.ui.ViewAnimator;

import java.util.ArrayList;

public class CategoryDialog extends Dialog {

    /**
     * Package-private so CategoryItemClickListener can call it; may be null.
     */
    OnCategorySelectedListener listener;

    private int dialogHeight;

    public CategoryDialog(Context context, ArrayList<Category> categories,
                          SparseArray<ArrayList<Content>> products, int selected,
                          OnCategorySelectedListener callback) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.store_class_category_dialog);
        listener = callback;
        dialogHeight = (int) context.getResources().getDimension(R.dimen.class_category_dialog_height);
        CategoryListAdapter adapter = new CategoryListAdapter(context, categories, products, selected);
        ListView list = (ListView) findViewById(R.id.class_category_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CategoryItemClickListener(this));
        // A negative index means no category is selected, and the list keeps its initial scroll
        // position.
        if (selected >= 0) {
            list.setSelection(selected);
        }

        applyDialogHeight(context, canFitList(context, categories.size()));
    }

    private void applyDialogHeight(Context context, boolean resize) {
        // Phones keep the layout's own height; only tablets get the animated resize.
        if (DisplayUtils.isTablet(context) && resize) {
            ViewAnimator.animateHeight(findViewById(R.id.root_class_category), dialogHeight);
        }
    }

    private boolean canFitList(Context context, int categorySize) {
        int listItemHeight = (int) context.getResources().getDimension(R.dimen.class_category_dialog_list_item_height);
        // True when the rows together are at least as tall as the dialog. Example: height 400 and
        // rows of 50 give true for 8 categories (400 <= 400) and false for 7 (400 > 350).
        return dialogHeight <= (listItemHeight * categorySize);
    }

    public void setListener(OnCategorySelectedListener callback) {
        listener = callback;
    }
}
