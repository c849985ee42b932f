package com.taldaro.store.grid;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.taldaro.container.helper.SkuInfo;
import com.taldaro.container.helper.SkuInfoMap;

/**
 * Base class for adapters that supports order information.
 */
public abstract class MarkedGridPagerAdapter extends GridPagerAdapter {
    /** Product information keyed by sku */
    private SkuInfoMap markings;

    /** Sets the mapping of the skus to the product information. */
    public void setMarkings(SkuInfoMap markings) {
        this.markings = markings;
    }

    /** Returns the sku mapping. */
    public SkuInfoMap getMarkings() {
        return markings;
    }

    /**
     * Checks whether the given item is owned by the user.
     *
     * @param sku the sku to be checked.
     * @return true if the user owns the sku.
     */
    public boolean isMarked(String sku) {
        // A missing map, or a sku with no entry, reads as not owned. The sku is looked up as
        // given, with no case change.
        return markings != null && markings.get(sku) != null ? ((SkuInfo) markings.get(sku)).owned : false;
    }

    /**
     * Looks for the price label for the given sku.
     *
     * @param sku the sku to be evaluated.
     * @return price label.
     */
    public String getMarkLabel(String sku) {
        // Returns null when no map is set or the sku has no entry.
        return markings != null && markings.get(sku) != null ? ((SkuInfo) markings.get(sku)).price : null;
    }

    /**
     * Checks grid adapter and updates its information source.
     */
    protected void applyMarkings(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null && adapter instanceof ContentGridAdapter){
            ContentGridAdapter gridAdapter = (ContentGridAdapter)adapter;
            // The grid adapter keeps a reference to this same map, and notifyDataSetChanged
            // redraws the labels now.
            gridAdapter.setLabelSource(markings);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
