/*
 * Snaps the single-layout menus into their open positions without animation; BaseMenuLayout posts
 * it after expanding the audio panel.
 */
package com.taldaro.viewer.view.menu;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.taldaro.viewer.res.AttrIds;
import com.taldaro.viewer.res.IdRes;

class MenuPositionRunnable implements Runnable {
    final BaseMenuLayout owner;

    MenuPositionRunnable(BaseMenuLayout menuLayout) {
        owner = menuLayout;
    }

    @Override
    public void run() {
        // In double layout this run does nothing.
        if (owner.isSingleLayout()) {
            // Puts the bottom menu's lower edge at the display height: with 1920 and a menu 200
            // high, y becomes 1720.
            owner.bottomMenu.setY(
                    owner.slideAnimator.getDisplayHeight() - owner.bottomMenu.getHeight());

            // Opens the top menu only when it is closed, setting menuOpen so the next slide tab
            // touch hides it.
            if (!owner.menuOpen) {
                owner.topMenu.setY(0);
                owner.arrowImage.startAnimation(AnimationUtils.loadAnimation(owner.getContext(),
                        AttrIds.menu_open));
                owner.menuOpen = true;
            }

            if (owner.topMenu != null && owner.topMenu.findViewById(IdRes.menu_top_bar) != null) {
                owner.topMenu.findViewById(IdRes.menu_top_bar).setVisibility(View.VISIBLE);
            }
        }
    }
}
