/*
 * Shows search matches for the current access code in a grid that stays hidden until showResults
 * is called, with multi-select handled by DownloadActionModeCallback. A plain tap opens the
 * product detail dialog for a content with a non-empty bid. showResults sets a new adapter over
 * the given list and keeps the access code, which both the detail dialog and the download callback
 * use. hideResults only hides the grid.
 */
package com.taldaro.container.store.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldaro.container.data.Content;
import com.taldaro.container.store.adapter.ContentGridAdapter;
import com.taldaro.eplis.launcher.R;
import com.taldaro.store.ProductDetailDialog;

import java.util.ArrayList;

public class SearchResultGrid implements AdapterView.OnItemClickListener {
	/**
	 * True while results are shown; StoreController.refreshGrid checks it before rebuilding its
	 * pager.
	 */
	private boolean selectionMode = false;
    Context context;
    
    private ArrayList<Content> contents;
	
    GridView gridView;
    ContentGridAdapter resultAdapter;
    
    String currentAccessCode;
    
    public SearchResultGrid(Activity activity) {
        context = activity;
        contents = new ArrayList<Content>();
        gridView = (GridView) activity.findViewById(R.id.search_grid);
        gridView.setOnItemClickListener(this);

        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
    	gridView.setMultiChoiceModeListener(new DownloadActionModeCallback(this));
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// contents is the list last given to showResults, so position indexes the same list the
		// adapter draws.
		if(contents != null) {
			Content selectedContent = contents.get(position);
			if(selectedContent != null && !TextUtils.isEmpty(selectedContent.bid)) {
	    		new ProductDetailDialog(context, selectedContent, selectedContent.updated, currentAccessCode).show();
			}
		}
	}
	
	public boolean isSelectionMode() {
		return selectionMode;
	}
		
    public void showResults(ArrayList<Content> contents, String currentAccessCode) {
    	this.selectionMode = true;
    	this.contents = contents;
    	this.currentAccessCode = currentAccessCode;
		resultAdapter = new ContentGridAdapter(context, this.contents);
		gridView.setAdapter(resultAdapter);
		gridView.setVisibility(View.VISIBLE);
    }
    
    public void hideResults() {
    	this.selectionMode = false;
		gridView.setVisibility(View.GONE);
    }
}
