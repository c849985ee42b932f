/*
 * Drives the multi-select contextual action bar of the fragment's book list. Creating the mode
 * stores it in fragment.actionMode, and destroying it clears the adapter's selection and nulls
 * that field. Each check change is mirrored into listAdapter, whose getSelectedBooks then feeds
 * the move and delete actions.
 */
package com.taldaro.container;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.taldaro.container.helper.ActionModeHelper;
import com.taldaro.container.helper.DeleteBooksTask;
import com.taldaro.container.holder.Position;
import com.taldaro.container.holder.ResourceList;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

class ContainerActionModeCallback implements AbsListView.MultiChoiceModeListener {

    final ContainerMainFragment fragment;

    ContainerActionModeCallback(ContainerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (fragment.listAdapter != null) {
            fragment.listAdapter.clearSelection();
        }
        fragment.actionMode = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Stored so the fragment can reach the open mode; onDestroyActionMode resets it to null.
        fragment.actionMode = mode;
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.edit, menu);

        ActionModeHelper.hideCloseButtonDelayed(fragment.getActivity(), fragment.listView);
        return true;
    }

    /*
     * A contextual action bar item
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ShelveListPopup popup;
        ArrayList<DownloadRecord> checkedItems;
        switch (item.getItemId()) {
            case R.id.action_move:
                popup = new ShelveListPopup(fragment.context2);
                popup.setBooksToMove(fragment.listAdapter.getSelectedBooks());
                // The mode is not finished on move, so the selection stays while the popup is
                // open.
                popup.showCentered(fragment.listView);
                EventBus.post(new Position(100));
                break;
            case R.id.action_delete:
                checkedItems = fragment.listAdapter.getSelectedBooks();
                // With no shelf or the season shelf selected, the selected books are posted as a
                // ResourceList for handling elsewhere; otherwise DeleteBooksTask removes them
                // using the current shelf name.
                if(fragment.isNoShelveSelected() || fragment.isSeasonShelveSelected()) {
                    EventBus.post(new ResourceList(checkedItems));
                } else {
                    DeleteBooksTask deleteTask =
                            new DeleteBooksTask(fragment.context2, checkedItems, fragment.getShelveName());
                    deleteTask.execute();
                }

                // Finishing the mode after the delete starts clears the selection through
                // onDestroyActionMode.
                mode.finish();
                EventBus.post(new Position(100));
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // Skipped while the fragment has no adapter.
        if (fragment.listAdapter != null) {
            fragment.listAdapter.setItemSelected(position, checked);
        }
    }
}
