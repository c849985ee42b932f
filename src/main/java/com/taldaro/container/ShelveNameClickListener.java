package com.taldaro.container;

import android.view.View;
import android.widget.TextView;

import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

/**
 * Handles taps on a shelf name in DEFAULT mode.
 */
class ShelveNameClickListener implements View.OnClickListener {

    final ShelveListAdapter adapter;

    ShelveNameClickListener(ShelveListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // only when click on it shelve list popup disappear
        if (view != null && view instanceof TextView) {
            String name = ((TextView) view).getText().toString();

            // show content of the shelve
            if (1 == adapter.popup.displayMode) {
                // Opens the shelf's books, sorted by the stored sort type, and closes the popup.
                ArrayList<DownloadRecord> list = BookshelfDao.getInstance(adapter.popup.context)
                        .queryBooks(name, DownloadDao.sortOrder(adapter.popup.getSortType()));

                EventBus.post(new ItemListWithName(name, list));
                adapter.popup.dismiss();
            } else { // add to shelve
                adapter.addBooksToShelf(name);
            }
        }
    }
}
