/*
 * Forwards a tap on a row's delete icon to ShelveListAdapter.deleteShelf, which reads the shelf
 * name from the view's tag.
 */
package com.taldaro.container;

import android.view.View;

class ShelveDeleteClickListener implements View.OnClickListener {

    final ShelveListAdapter adapter;

    ShelveDeleteClickListener(ShelveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteShelf(view);
    }
}
