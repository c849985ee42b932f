/*
 * Binds NoteSnippet search hits to list rows, each showing a page label and the matched text.
 * setResults replaces the backing list, and getCount, getItem and getView all read that list by
 * position.
 */
package com.taldaro.viewer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldaro.database.NoteSnippet;
import com.taldaro.viewer.R;

import java.util.ArrayList;

/**
 * Rows of the search panel: the one-based page and the text found, page text (type 100) or a
 * note (type 101). The list given last is shown as it is, so row positions match it.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<NoteSnippet> results = new ArrayList<NoteSnippet>();

    public SearchResultAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself and swaps null for an empty list, so getCount and getItem never
     * meet null; it does not call notifyDataSetChanged, so the list redraws only once that is
     * called.
     */
    public void setResults(ArrayList<NoteSnippet> results) {
        this.results = results != null ? results : new ArrayList<NoteSnippet>();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public NoteSnippet getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.search_result_item, parent, false);
        NoteSnippet snippet = getItem(position);

        // The stored page is zero-based: page 0 shows as "p.1" and page 9 as "p.10".
        String page = "p." + (snippet.page + 1);
        // Only TYPE_SECOND rows get the note label, for example "p.3 " followed by the label; both
        // texts are set on every call, so a recycled row keeps no old text.
        if (snippet.type == NoteSnippet.TYPE_SECOND) {
            page = page + " " + row.getContext().getString(R.string.search_note_label);
        }

        ((TextView) row.findViewById(R.id.search_item_page)).setText(page);
        ((TextView) row.findViewById(R.id.search_item_text)).setText(snippet.noteText);
        return row;
    }
}
