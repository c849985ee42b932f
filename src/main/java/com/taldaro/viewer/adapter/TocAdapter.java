/*
 * Binds table-of-contents LObject entries to rows, reading each entry's title and page values when
 * its row is bound.
 */
package com.taldaro.viewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldaro.viewer.R;

import java.util.ArrayList;

import lib.xmlparser.LObject;

/**
 * Rows of the table of contents: each "item" of spindlebook/toc with its title and its printed
 * page number. A null list shows no rows.
 */
public class TocAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<LObject> items;

    public TocAdapter(Context context, ArrayList<LObject> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never asked for a position in it.
        return items != null ? items.size() : 0;
    }

    @Override
    public LObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.toc_item, parent, false);
        LObject item = getItem(position);

        // A missing title falls back to the item's value field; a missing page sets an empty
        // string instead of leaving a recycled row's old number, and page "12" shows as "p.12".
        String title = item.getValue("title");
        String page = item.getValue("page");

        ((TextView) row.findViewById(R.id.toc_item_title)).setText(title != null ? title : item.value);
        ((TextView) row.findViewById(R.id.toc_item_page)).setText(page != null ? "p." + page : "");
        return row;
    }
}
