/*
 * Redraws a FunctionMenu, makes it visible and gives it focus, in that order.
 */
package com.taldaro.viewer.view.menu;

import android.view.View;

class MenuShowRunnable implements Runnable {
    final FunctionMenu menu;

    MenuShowRunnable(FunctionMenu functionMenu) {
        menu = functionMenu;
    }

    @Override
    public void run() {
        menu.postInvalidate();
        menu.setVisibility(View.VISIBLE);
        menu.requestFocus();
    }
}
