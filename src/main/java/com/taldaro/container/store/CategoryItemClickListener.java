/*
 * Reports the tapped row's position to the owning CategoryDialog's listener, if one is set, then
 * always dismisses the dialog.
 */
package com.taldaro.container.store;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryDialog dialog;

    CategoryItemClickListener(CategoryDialog parent) {
        dialog = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onCategorySelected(position);
        }
        dialog.dismiss();
    }

}
