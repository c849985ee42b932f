/*
 * Portrait thumbnail grid with three filter buttons and a close button. initViews binds the
 * buttons and a new ThumbnailAdapter to the grid. onClick turns a button into an adapter mode and
 * moves the highlight, and syncSelection marks the remembered button and scrolls the grid.
 * onConfigurationChanged saves the filter and scroll position, rebuilds the layout in place and
 * replays both.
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

public class ThumbnailActivity extends AbsThumbnailActivity implements View.OnClickListener {
    private ImageButton firstFilterButton;
    private ImageButton secondFilterButton;
    private ImageButton thirdFilterButton;
    private ImageButton selectedButton;

    /**
     * Id of the filter button to highlight. It starts as the first button and is re-read from the
     * buttons before each layout rebuild.
     */
    private int selectedFilterId = ViewerIds.filter_first_button;

    ThumbnailAdapter adapter;
    GridView gridView;
    /**
     * Grid position to scroll to. At creation it is the "page" intent extra, and later it is the
     * first visible position captured before a rebuild. The page-select task also sends it in its
     * event.
     */
    int currentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes ahead of the base class's orientation setup and
        // the content view.
        if (getResources().getBoolean(LayoutIds.prepare_window)) {
            DisplayUtils.prepareWindow(this);
        }
        super.onCreate(savedInstanceState);

        super.setContentView(ViewerArrays.activity_thumbnail);

        initViews();

        selectedButton = firstFilterButton;
        // Read from the freshly inflated buttons. It gives the first button's id unless the layout
        // marks the second or third as selected.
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

        // onClick deselects the old-layout button still held in selectedButton and selects this
        // one. It then reapplies the filter to the new adapter, which initViews created in
        // MODE_DEFAULT.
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

        // Each call makes a new adapter, so the mode resets to MODE_DEFAULT until setFilterMode
        // runs again.
        adapter = new ThumbnailAdapter(this);
        gridView = (GridView) findViewById(ViewerIds.thumbnail_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PortraitItemClickListener(this));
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
        // The null check covers calls made before initViews has created an adapter.
        // notifyDataSetChanged makes the grid re-read getCount and rebuild its cells for the new
        // list.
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
        // The third button is checked last, so it wins if both the second and third are selected.
        if (secondFilterButton != null && secondFilterButton.isSelected()) {
            id = ViewerIds.filter_second_button;
        }
        if (thirdFilterButton != null && thirdFilterButton.isSelected()) {
            id = ViewerIds.filter_third_button;
        }

        return id;
    }
}
