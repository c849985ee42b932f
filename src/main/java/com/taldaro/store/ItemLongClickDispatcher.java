/*
 * Forwards a long-clicked item's position to the dialog's ItemLongClickListener when present, and
 * always dismisses the dialog.
 */
package com.taldaro.store;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickDispatcher implements AdapterView.OnItemLongClickListener {

    final ProductListDialog dialog;

    ItemLongClickDispatcher(ProductListDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(dialog.itemLongClickListener!=null) {
            dialog.itemLongClickListener.onItemLongClick(position);
        }

        dialog.dismiss();

        // Reports the long click to the list view as unconsumed.
        return false;
    }
}
