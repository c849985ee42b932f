/*
 * Supplies one row per product name to a list, recycling row views, optionally masking names,
 * bolding the row at selectedPosition and filling a price column from a name-keyed map. The
 * masking and price flags come from boolean resources read once when the adapter is built.
 */
package com.taldaro.store;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldaro.api.ApiClient;
import com.taldaro.container.resources.Bools;
import com.taldaro.container.resources.Ids;
import com.taldaro.container.resources.Layouts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter showing product names, optionally with a price or "Expired" text next to each.
 */
public class ProductListAdapter extends BaseAdapter {

    protected ArrayList<String> items;
    protected HashMap<String, String> prices;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * -1 matches no row, so nothing is bolded unless the three-argument constructor sets a
     * position.
     */
    protected int selectedPosition = -1;

    protected boolean showPrices = false;
    protected boolean maskNames = false;

    public ProductListAdapter(Context context, ArrayList<String> items) {
        init(context, items);
    }

    public ProductListAdapter(Context context, ArrayList<String> items, int selectedPosition) {
        init(context, items);
        this.selectedPosition = selectedPosition;
    }

    private void init(Context context, ArrayList<String> items)
    {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.items = items;

        showPrices = context.getResources().getBoolean(Bools.show_prices);
        maskNames = context.getResources().getBoolean(Bools.mask_names);
    }

    public void setPrices(HashMap<String, String> prices)
    {
        // Only stores the map; rows pick it up the next time getView binds them.
        this.prices = prices;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null) {
            view = inflater.inflate(Layouts.product_list_item, viewgroup, false);
        }

        //configure view based on the current position and the selected item
        String str = items.get(i);

        TextView tv = (TextView) view.findViewById(Ids.name_text);

        if(maskNames)
        {
            // Keeps at most five characters and appends ***, e.g. Chemistry becomes Chemi*** and
            // Art becomes Art***.
            tv.setText(str.substring(0, Math.min(5, str.length()))+"***");
        }
        else
        {
            tv.setText(str);
        }

        if(i == selectedPosition)
        {
            tv.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            // The normal style must be reset because a recycled view may still be bold from the
            // selected row.
            tv.setTypeface(null, Typeface.NORMAL);
        }

        if(showPrices)
        {
            TextView tvPrice = (TextView) view.findViewById(Ids.price_text);
            String price = null;

            // Prices are looked up by the item's name, not by its position.
            if(prices != null && !TextUtils.isEmpty(prices.get(str)))
            {
                price = prices.get(str);

                if(ApiClient.isWithinOneDay(price))
                {
                    // When ApiClient.isWithinOneDay accepts the stored value, the text Expired is
                    // shown in its place.
                    price = "Expired";
                }
            }

            // A null price clears any text left on a recycled row.
            tvPrice.setText(price);
        }

        return view;
    }

}
