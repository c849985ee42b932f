/*
 * Puts the popup into CREATE with this row's bound position as editIndex, then refreshes so
 * getView replaces that row's label with its edit field.
 */
package com.taldaro.container;

import android.view.View;

class ShelveRenameClickListener implements View.OnClickListener {

    final ShelveListAdapter adapter;
    final int position;

    ShelveRenameClickListener(ShelveListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.popup.mode = ShelveMode.CREATE;
        adapter.popup.editIndex = position;
        adapter.popup.refresh();
    }
}
