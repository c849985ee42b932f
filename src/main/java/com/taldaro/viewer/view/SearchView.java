/*
 * Search panel. showResultItem wires three scope radios (book, author, footnote), the text field's
 * key and text listeners, and a result list with its adapter. Picking a scope stores its mode code
 * and reruns search with the current query, handing the new list to the adapter. Resetting the
 * panel hides the keyboard.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import com.taldaro.database.NoteSnippet;
import com.taldaro.util.KeyboardUtil;
import com.taldaro.viewer.ViewerIds;
import com.taldaro.viewer.adapter.SearchResultAdapter;
import java.util.ArrayList;

public class SearchView extends TextSearchView
        implements CompoundButton.OnCheckedChangeListener {

    EditText searchInput;

    SearchResultAdapter adapter;
    ArrayList<NoteSnippet> results = new ArrayList<NoteSnippet>();

    private ListView resultList;
    /**
     * Starts as null and is passed to search as it stands.
     */
    String query;
    /**
     * 100 is also the code the book radio sets, so it is the scope used before any radio is
     * picked.
     */
    int searchMode = 100;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showResultItem(View button, int orientation) {

        super.showSearchItem(button, orientation, false);

        ((RadioButton) findViewById(ViewerIds.searchBook)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(ViewerIds.searchAuthor)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(ViewerIds.searchFootnote)).setOnCheckedChangeListener(this);

        searchInput = (EditText) findViewById(ViewerIds.searchInput);
        
        // Force English input mode on the search input field.
        searchInput.setPrivateImeOptions("defaultInputmode=english;");
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        adapter = new SearchResultAdapter(getContext());
        resultList = (ListView) findViewById(ViewerIds.searchResults);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean pressed) {
        // The radio being unchecked also reports, with pressed false; skipping it runs one search
        // per scope change.
        if (pressed) {
            int id = button.getId();

            if (id == ViewerIds.searchBook) {
            searchMode = 100;
            } else if (id == ViewerIds.searchAuthor) {
                searchMode = 101;
            } else if (id == ViewerIds.searchFootnote) {
                searchMode = 102;
            }

            // The old list is emptied before results points at the list search returns, and the
            // adapter is then given that new list.
            results.clear();
            results = search(searchMode, query);
            adapter.setResults(results);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetOnChange(boolean backKeyed) {
        super.resetOnChange(backKeyed);
        KeyboardUtil.hideKeyboard(getContext(), searchInput);
    }

}
