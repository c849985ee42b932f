/*
 * Holds one shelf row's root, icons, label and edit field, looked up once when the row is
 * inflated. ShelveListAdapter stores it as the row's tag, so recycled rows are bound again without
 * repeating the lookups.
 */
package com.taldaro.container;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldaro.eplis.launcher.R;

class ShelveViewHolder {

    final ShelveListAdapter adapter;

    public View rootView;
    public View moveIcon;
    public View deleteIcon;

    public TextView nameView;
    public EditText nameEdit;

    public ShelveViewHolder(ShelveListAdapter adapter, View view) {
        this.adapter = adapter;
        rootView = view;
        moveIcon = view.findViewById(R.id.shelve_move_icon);
        deleteIcon = view.findViewById(R.id.shelve_delete_icon);

        nameView = (TextView) view.findViewById(R.id.shelve_name);
        nameEdit = (EditText) view.findViewById(R.id.shelve_edit);
    }
}
