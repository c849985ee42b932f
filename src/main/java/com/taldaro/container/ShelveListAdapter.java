/*
 * Turns the popup's list of shelf names into rows and carries out the row actions. It keeps no
 * list of its own: getCount, getItem and getView all read popup.shelveNames, so after
 * ShelveListPopup.refresh reloads that field, notifyDataSetChanged is enough to redraw. Each
 * getView binds its row according to popup.mode and popup.editIndex. It attaches the click, delete
 * and editor listeners that lead back to deleteShelf, addBooksToShelf or the popup's rename
 * methods.
 */
package com.taldaro.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.taldaro.container.holder.ItemListWithName;
import com.taldaro.container.holder.BooksAddedToShelfEvent;
import com.taldaro.container.holder.TextHolder;
import com.taldaro.database.BookshelfDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

public class ShelveListAdapter extends ArrayAdapter<Object> {

    final ShelveListPopup popup;

    public ShelveListAdapter(ShelveListPopup popup, Context context) {
        super(context,  R.layout.shelve_list_item);
        this.popup = popup;
    }

    @Override
    public Object getItem(int position) {
        return getShelfName(position);
    }

    @Override
    public int getCount() {
        // Returns 0 while shelveNames is null, so the list shows no rows.
        return (popup.shelveNames != null) ? popup.shelveNames.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String name = getShelfName(position);

        View view = convertView;
        // A recycled row already carries its ShelveViewHolder as its tag, so only a new row is
        // inflated and given one.
        if (view == null) {
            view = popup.inflater.inflate(R.layout.shelve_list_item, parent, false);
            view.setTag(new ShelveViewHolder(this, view));
        }

        ShelveViewHolder holder = (ShelveViewHolder) view.getTag();
        holder.nameView.setText(name);
        // Listeners are cleared first because a recycled row may still hold those of an earlier
        // mode or position; each case below attaches only what it needs.
        holder.nameView.setOnClickListener(null);
        holder.deleteIcon.setOnClickListener(null);
        // The delete and move icons show only in EDIT mode, so they are hidden in CREATE as well
        // as DEFAULT.
        holder.deleteIcon.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
        holder.moveIcon.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);

        holder.nameEdit.setOnEditorActionListener(null);
        switch (popup.mode) {
            case DEFAULT: {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setOnClickListener(new ShelveNameClickListener(this));

                holder.nameEdit.setVisibility(View.GONE);
                holder.nameEdit.clearFocus();
                break;
            }
            case EDIT: {
                holder.deleteIcon.setTag(name);
                holder.deleteIcon.setOnClickListener(new ShelveDeleteClickListener(this));
                // The rename listener keeps this position, so a tap switches the popup to CREATE
                // with this row as editIndex.
                holder.nameView.setOnClickListener(new ShelveRenameClickListener(this, position));
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameEdit.setVisibility(View.GONE);
                break;
            }
            case CREATE: {
                // In CREATE, only the row at editIndex swaps its label for the edit field. The
                // other rows keep a label that ignores taps, since their listeners were cleared
                // above.
                holder.nameView.setVisibility(isEditingRow(position) ? View.GONE : View.VISIBLE);
                holder.nameEdit.setVisibility(!isEditingRow(position) ? View.GONE : View.VISIBLE);
                holder.nameEdit.setText(name);
                holder.nameEdit.setOnEditorActionListener(new ShelveNameEditorListener(this));

                // startRename runs every time the editing row is bound, so after each refresh the
                // focus, cursor and keyboard return to it.
                if (isEditingRow(position)) {
                    popup.startRename(holder.nameEdit, name);
                }
                break;
            }
        }
        return holder.rootView;
    }

    public String getShelfName(int position) {
        // Yields null while no list is loaded; a position beyond the list still throws from
        // ArrayList.get.
        return (popup.shelveNames != null) ? popup.shelveNames.get(position) : null;
    }

    private boolean isEditingRow(int position) {
        return position == popup.editIndex;
    }

    private boolean isEditMode() {
        return popup.mode == ShelveMode.EDIT;
    }

    void deleteShelf(View view) {
        // The name comes from the view's tag, which getView sets on the delete icon only in EDIT
        // mode; a view without a String tag is ignored.
        if (view != null && view.getTag() instanceof String) {
            String selectedName = (String) view.getTag();
            ArrayList<DownloadRecord> contents =
                    BookshelfDao.getInstance(popup.context).getBooks(selectedName);
            // Only an empty shelf is removed. If BookshelfDao returns any books for it, a centered
            // toast is shown and the stored list is left unchanged.
            if (contents == null || contents.size() == 0) {
                popup.removeShelve(selectedName);
                popup.refresh();

                // notify shelve updated here
                EventBus.post(new TextHolder(selectedName));
            } else {
                Toast toast = Toast.makeText(popup.context, R.string.shelve_contain_books, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Reached only when displayMode is the move mode, and setBooksToMove is the only method that
     * sets that mode, so popup.books holds the selection passed there.
     */
    void addBooksToShelf(String name) {
        // All inserts share one transaction, which is opened here and ended with
        // endTransaction(true) after the loop.
        BookshelfDao.getInstance(popup.context).beginTransaction();
        for (DownloadRecord record : popup.books) {
            BookshelfDao.getInstance(popup.context).addToBookshelf(name, record.bookId);
        }

        BookshelfDao.getInstance(popup.context).endTransaction(true);
        // The mode returns to DEFAULT before the popup closes, so the next binding shows plain
        // rows.
        popup.mode = ShelveMode.DEFAULT;
        popup.refresh();

        popup.dismiss();

        EventBus.post(new BooksAddedToShelfEvent());

        // Update bookshelf screen here
        ArrayList<DownloadRecord> list = BookshelfDao.getInstance(popup.context).getBooks(name);
        // The shelf's contents are read again after the inserts, so the posted list includes the
        // books just added.
        EventBus.post(new ItemListWithName(name, list));
    }
}
