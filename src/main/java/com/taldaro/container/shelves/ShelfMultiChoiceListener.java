/*
 * Handles modal multi-selection on one shelf page. Creating the mode stores it on
 * ContainerPagerAdapter and switches clicks to selection. Delete and move then act on the
 * selection gathered from every live page. Destroying the mode clears those selections and returns
 * clicks to opening books. Check changes on this page are mirrored into its BookGridAdapter.
 */
package com.taldaro.container.shelves;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.taldaro.container.ShelveListPopup;
import com.taldaro.container.adapter.BookGridAdapter;
import com.taldaro.container.helper.ActionModeHelper;
import com.taldaro.container.helper.DeleteBooksTask;
import com.taldaro.container.holder.ResourceList;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

class ShelfMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
  final ContainerPagerAdapter adapter;
  final Shelves shelves;
  final BookGridAdapter shelfAdapter;

  ShelfMultiChoiceListener(ContainerPagerAdapter adapter, Shelves shelves,
                           BookGridAdapter shelfAdapter) {
    this.adapter = adapter;
    this.shelves = shelves;
    this.shelfAdapter = shelfAdapter;
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // Sharing the mode lets finishActionMode end it from outside, and inSelection makes
    // onItemClick toggle items.
    adapter.actionMode = mode;
    adapter.inSelection = true;
    MenuInflater inflater = mode.getMenuInflater();
    inflater.inflate(R.menu.edit, menu);
    ActionModeHelper.hideCloseButtonDelayed((Activity) adapter.context, shelves);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning false tells the framework the menu needs no refresh.
    return false;
  }

  @Override
  public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_delete:
        // With no shelf name or the season shelf, the selection is posted on the event bus.
        // Otherwise it goes to DeleteBooksTask together with that name.
        if (adapter.isShelveNameEmpty() || adapter.getShelveName().equalsIgnoreCase(
            adapter.context.getString(R.string.shelve_list_season))) {
          // The list is gathered before mode.finish, because finishing clears every selection.
          EventBus.post(new ResourceList(adapter.getAllItems()));
        } else {
          DeleteBooksTask deleteBooksTask = new DeleteBooksTask(adapter.context, adapter.getAllItems(), adapter.getShelveName());
          deleteBooksTask.execute();
        }
        mode.finish();
        break;
      case R.id.action_move:
        // The mode is not finished here, so the selection stays while the popup is open.
        ShelveListPopup shelveListPopup = new ShelveListPopup(adapter.context);
        shelveListPopup.setBooksToMove(adapter.getAllItems());
        shelveListPopup.showCentered(shelves);
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    // Clears the selections on all pages, not just this one, since deletes and moves gather from
    // all of them.
    adapter.clearSelections();
    adapter.actionMode = null;
    adapter.inSelection = false;
  }

  @Override
  public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                        boolean checked) {
    // Keeps the grid adapter's selection in step with the grid's checked state.
    if (shelfAdapter != null) {
      shelfAdapter.setSelected(position, checked);
    }
  }
}
