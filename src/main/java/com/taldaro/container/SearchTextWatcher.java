/*
 * Posts every edit of the action bar's search field to the EventBus as an IndexedLabel that
 * carries the full current text, so subscribers get every keystroke. The before and after
 * callbacks do nothing.
 */
package com.taldaro.container;

import android.text.Editable;
import android.text.TextWatcher;

import com.taldaro.container.holder.IndexedLabel;
import com.taldaro.model.EventBus;

class SearchTextWatcher implements TextWatcher {

    final ContainerActionBar actionBar;

    SearchTextWatcher(ContainerActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EventBus.post(new IndexedLabel(100, s.toString()));
    }
}
