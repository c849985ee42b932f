/*
 * Landscape thumbnail grid with three filter buttons and a close button, matching
 * ThumbnailActivity but routing grid taps to LandItemClickListener. initViews wires the buttons
 * and a fresh ThumbnailAdapter. onClick maps a button to an adapter mode and moves the highlight.
 * onConfigurationChanged captures the filter and first visible position, rebuilds the layout in
 * place and replays them through onClick and syncSelection.
 */
package com.taldaro.viewer.thumbnail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.LayoutIds;
import com.taldaro.viewer.ViewerArrays;
import com.taldaro.viewer.ViewerIds;

public class ThumbnailLandActivity extends AbsThumbnailActivity implements View.OnClickListener {
    private ImageButton firstFilterButton;
    private ImageButton secondFilterButton;
    private ImageButton thirdFilterButton;
    private ImageButton selectedButton;

    /**
     * Remembers which filter button should be highlighted. It is refreshed from the current
     * buttons before the layout is replaced.
     */
    private int selectedFilterId = ViewerIds.filter_first_button;

    ThumbnailAdapter adapter;
    GridView gridView;
    /**
     * Starts as the "page" intent extra, defaulting to 0. After a rebuild it holds the grid's
     * first visible position. LandPageSelectTask reads it when it fires.
     */
    int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, ahead of the orientation applied by the base class and
        // before any content view exists.
        if (getResources().getBoolean(LayoutIds.prepare_window)) {
            DisplayUtils.prepareWindow(this);
        }
        super.onCreate(savedInstanceState);

        super.setContentView(ViewerArrays.activity_thumbnail);

        initViews();

        selectedButton = firstFilterButton;
        // Comes from the newly inflated buttons and falls back to the first button's id when
        // neither the second nor the third starts selected.
        selectedFilterId = getSelectedButtonId();
        currentPage = getIntent().getIntExtra("page", 0);

        syncSelection();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Read from the old buttons before they are replaced.
        selectedFilterId = getSelectedButtonId();
        currentPage = getFirstVisiblePage();

        super.setContentView(ViewerArrays.activity_thumbnail);

        initViews();

        // onClick clears the highlight on the previous layout's button, highlights this one and
        // restores the filter on the adapter that initViews just reset to MODE_DEFAULT.
        selectedButton = (ImageButton) findViewById(selectedFilterId);
        onClick(selectedButton);

        syncSelection();
    }

    private void initViews() {
        findViewById(ViewerIds.close_button).setOnClickListener(this);

        firstFilterButton = (ImageButton) findViewById(ViewerIds.filter_first_button);
        firstFilterButton.setOnClickListener(this);
        secondFilterButton = (ImageButton) findViewById(ViewerIds.filter_second_button);
        secondFilterButton.setOnClickListener(this);
        thirdFilterButton = (ImageButton) findViewById(ViewerIds.filter_third_button);
        thirdFilterButton.setOnClickListener(this);

        // A new adapter per call means its mode begins at MODE_DEFAULT and its page list is empty
        // until setFilterMode runs.
        adapter = new ThumbnailAdapter(this);
        gridView = (GridView) findViewById(ViewerIds.thumbnail_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LandItemClickListener(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewerIds.close_button) {
            finish();
            return;
        }

        int mode;
        if (id == ViewerIds.filter_first_button) mode = ThumbnailAdapter.MODE_DEFAULT;
        else if (id == ViewerIds.filter_second_button) mode = ThumbnailAdapter.MODE_BOOKMARK;
        else if (id == ViewerIds.filter_third_button) mode = ThumbnailAdapter.MODE_ALL;
        else
            mode = ThumbnailAdapter.MODE_DEFAULT;

        selectedButton.setSelected(false);
        selectedButton = (ImageButton) v;
        selectedButton.setSelected(true);

        setFilterMode(mode);
    }

    @Override
    protected void setFilterMode(int mode) {
        // The guard skips calls made before any adapter exists. notifyDataSetChanged then lets the
        // grid pick up the new count and cells.
        if (adapter != null) {
            adapter.setMode(mode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void syncSelection() {
        if (selectedFilterId == ViewerIds.filter_first_button) {
            firstFilterButton.setSelected(true);
        } else if (selectedFilterId == ViewerIds.filter_second_button){
            secondFilterButton.setSelected(true);
        } else if (selectedFilterId == ViewerIds.filter_third_button){
            thirdFilterButton.setSelected(true);
        }

        gridView.setSelection(currentPage);
    }

    @Override
    protected int getFirstVisiblePage() {
        return gridView != null ? gridView.getFirstVisiblePosition() : 0;
    }

    @Override
    protected int getSelectedButtonId() {
        int id = ViewerIds.filter_first_button;
        if (secondFilterButton != null && secondFilterButton.isSelected()) {
            id = ViewerIds.filter_second_button;
        }
        // Tested after the second button, so the third takes precedence when both are selected.
        if (thirdFilterButton != null && thirdFilterButton.isSelected()) {
            id = ViewerIds.filter_third_button;
        }

        return id;
    }
}
