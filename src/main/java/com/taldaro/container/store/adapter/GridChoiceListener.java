/*
 * Handles multi-choice action mode for one category grid. It inflates the download menu and caps
 * and records selections in the grid's ContentGridAdapter. On the download action it posts the
 * selected contents and the pager's title to the event bus. The owning CategoryPagerAdapter
 * supplies context and title, and ending the mode clears the adapter's selection.
 */
package com.taldaro.container.store.adapter;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.Toast;

import com.taldaro.api.ApiClient;
import com.taldaro.container.helper.ActionModeHelper;
import com.taldaro.container.holder.ContentListLabel;
import com.taldaro.container.data.Content;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

class GridChoiceListener implements AbsListView.MultiChoiceModeListener {
    final ContentGridAdapter adapter;
    final GridView gridView;
    final CategoryPagerAdapter owner;

    GridChoiceListener(CategoryPagerAdapter owner, ContentGridAdapter adapter, GridView gridView) {
        this.owner = owner;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        adapter.clearSelection();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.download, menu);

        // Casts the owner's context to Activity, so the pager must be built with an activity
        // context.
        ActionModeHelper.hideCloseButtonDelayed((Activity) owner.context, gridView);

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_download:
                ArrayList<Content> contents = adapter.getSelectedContents();
                if (contents != null && contents.size() > 0) {
                    // Only the first selected item's expiry date is checked; if it falls within
                    // one day a toast is shown and nothing is posted.
                    if (ApiClient.isWithinOneDay(contents.get(0).expiredDate)) {
                        ApiClient.showToast(owner.context, 1500);
                    } else {
                        // After posting, the hosting activity is closed when the context is one.
                        EventBus.post(new ContentListLabel(contents, owner.title));
                        if (owner.context != null && owner.context instanceof Activity) {
                            ((Activity) owner.context).finish();
                        }
                    }
                }
                mode.finish(); // Action picked, so close the CAB
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // With 10 already selected, a new position shows a toast and stays unselected, while an
        // already selected position passes on to the next test.
        if (adapter.getSelectedCount() >= ContentGridAdapter.MAX_CONCURRENT_DOWNLOADS
                && !adapter.isSelected(position)) {
            Toast.makeText(owner.context,
                    R.string.exceed_concurrent_download_count,
                    Toast.LENGTH_LONG).show();
        } else if (!adapter.isDownloadable(position)) {
            // The adapter's selection is toggled only when isDownloadable returns false for the
            // position.
            adapter.toggleSelection(position);
        }
    }
}
