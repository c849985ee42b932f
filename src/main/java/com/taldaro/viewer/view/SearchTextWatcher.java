/*
 * Reruns the search on every text change with the view's current mode and pushes the results to
 * the adapter.
 */
package com.taldaro.viewer.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchView searchView;

    SearchTextWatcher(SearchView v) {
        this.searchView = v;
    }

    @Override
    public void beforeTextChanged(CharSequence chars, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence typedText, int start, int before, int count) {
        // Empty text keeps the previous query and results, but the adapter is still refreshed
        // below.
        if (typedText != null && typedText.length() > 0) {
            searchView.query = typedText.toString();
            searchView.results.clear();
            searchView.results = searchView.search(searchView.searchMode, searchView.query);
        }
        searchView.adapter.setResults(searchView.results);
        searchView.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
