/*
 * Forwards a clicked item's position to the dialog's ItemClickListener, if one is set, and then
 * always dismisses the dialog.
 */
package com.taldaro.store;

import android.view.View;
import android.widget.AdapterView;

class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    final ProductListDialog dialog;

    ItemClickDispatcher(ProductListDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(dialog.itemClickListener!=null) {
            dialog.itemClickListener.onItemClick(position);
        }

        dialog.dismiss();
    }
}
