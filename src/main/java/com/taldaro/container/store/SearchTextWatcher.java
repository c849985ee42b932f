/*
 * Sends every change of the store search text to the EventBus as an IndexedLabel carrying 200 and
 * the full current text. StoreMenu attaches it only while search is shown.
 */
package com.taldaro.container.store;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldaro.container.holder.IndexedLabel;
import com.taldaro.model.EventBus;

class SearchTextWatcher implements TextWatcher {

    final StoreMenu menu;

    SearchTextWatcher(StoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Posted on each change, with no debouncing, so subscribers see each intermediate string.
        EventBus.post(new IndexedLabel(200, s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
