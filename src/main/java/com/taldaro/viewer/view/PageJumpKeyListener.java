/*
 * When Enter is pressed while the view's flag is set, hands any non-empty typed text to goToPage.
 */
package com.taldaro.viewer.view;

import android.view.KeyEvent;
import android.view.View;

class PageJumpKeyListener implements View.OnKeyListener {
    final PageJumpView pageJumpView;

    PageJumpKeyListener(PageJumpView v) {
        this.pageJumpView = v;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (pageJumpView.isFlagSet() && keyCode == KeyEvent.KEYCODE_ENTER) {
            String typedPage = pageJumpView.input.getText().toString();
            if (typedPage != null && !typedPage.equals("")) {
                pageJumpView.goToPage(typedPage);
            }
        }
        // Always returns false, so the key event still reaches the input field.
        return false;
    }
}
