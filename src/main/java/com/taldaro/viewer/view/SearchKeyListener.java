/*
 * On Enter, hides the keyboard for the search input; the event counts as consumed only when
 * KeyboardUtil reports success, otherwise it passes on.
 */
package com.taldaro.viewer.view;

import android.view.KeyEvent;
import android.view.View;

import com.taldaro.util.KeyboardUtil;

class SearchKeyListener implements View.OnKeyListener {
    final SearchView searchView;

    SearchKeyListener(SearchView v) {
        this.searchView = v;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            consumed = KeyboardUtil.hideKeyboard(searchView.getContext(), searchView.searchInput);
        }
        return consumed;
    }
}
