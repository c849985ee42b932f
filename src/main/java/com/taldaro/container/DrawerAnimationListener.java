/*
 * Slides the action bar's drawerOpener view sideways as the drawer opens and closes; state changes
 * and slide progress are ignored. Opening moves it left by actionBar.dimension from its current x,
 * and closing moves it right by the same amount. Both moves go through Animations.animateProperty
 * with 240 passed.
 */
package com.taldaro.container;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.taldaro.ui.Animations;

class DrawerAnimationListener implements DrawerLayout.DrawerListener {

    final ContainerActionBar actionBar;

    DrawerAnimationListener(ContainerActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Animations.animateProperty(actionBar.drawerOpener, "x", 240,
                new float[]{actionBar.drawerOpener.getX() - actionBar.dimension});
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Animations.animateProperty(actionBar.drawerOpener, "x", 240,
                new float[]{actionBar.drawerOpener.getX() + actionBar.dimension});
    }
}
