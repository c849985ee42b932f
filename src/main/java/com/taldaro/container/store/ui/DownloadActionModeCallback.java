/*
 * Drives the multi-select action mode of the search result grid, where several contents are picked
 * and downloaded in one step. The selection lives in the grid's ContentGridAdapter. This callback
 * toggles it per checked item, caps it at ten and clears it when the mode ends. On the download
 * action it posts the chosen list with the access code on the EventBus and finishes the hosting
 * activity.
 */
package com.taldaro.container.store.ui;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.taldaro.api.ApiClient;
import com.taldaro.container.data.Content;
import com.taldaro.container.helper.ActionModeHelper;
import com.taldaro.container.holder.ContentListLabel;
import com.taldaro.eplis.launcher.R;
import com.taldaro.model.EventBus;

import java.util.ArrayList;

class DownloadActionModeCallback implements AbsListView.MultiChoiceModeListener {
	final SearchResultGrid resultGrid;
	
	DownloadActionModeCallback(SearchResultGrid resultGrid) {
		this.resultGrid = resultGrid;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
		
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if(resultGrid.resultAdapter != null)
			resultGrid.resultAdapter.clearSelection();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.download, menu);
		ActionModeHelper.hideCloseButtonDelayed((Activity) resultGrid.context, resultGrid.gridView);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(resultGrid.resultAdapter != null) {
			switch (item.getItemId()) {
				case R.id.action_download:
					ArrayList<Content> selectedContents = resultGrid.resultAdapter.getSelectedContents();
					if(selectedContents != null && selectedContents.size() > 0) {
						// Only the first selected item's expiry date is checked; if it falls
						// within one day, a toast is shown and nothing is posted.
						if(ApiClient.isWithinOneDay(selectedContents.get(0).expiredDate))
							ApiClient.showToast(resultGrid.context, 1500);
						else { 
							EventBus.post(new ContentListLabel(selectedContents, resultGrid.currentAccessCode));
							if(resultGrid.context != null && resultGrid.context instanceof Activity)
								((Activity) resultGrid.context).finish();									
						}
					}
					mode.finish();
					break;
			}
		}		
		return false;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		if(resultGrid.resultAdapter != null) {
			// With ten items already selected, only an already-selected position gets through; a
			// new one shows the limit toast. For example an eleventh new pick is refused, while
			// unchecking one of the ten passes.
			if(!(resultGrid.resultAdapter.getSelectedCount() >= 10 && !resultGrid.resultAdapter.isSelected(position))) { 
				if(!resultGrid.resultAdapter.isDownloadable(position))
					resultGrid.resultAdapter.toggleSelection(position);
			}
			else
				Toast.makeText(resultGrid.context, R.string.exceed_concurrent_download_count, Toast.LENGTH_LONG).show();
		}
	}
}
