/*
 * Slides the primary (top) and secondary (bottom) menu views together with property animators,
 * along y in portrait and along x in landscape. Display size and orientation are measured once in
 * the constructor, and a square display counts as portrait. show moves the primary in from minus
 * slideOffset to 0 and the secondary from bottomMargin short of the edge to slideOffset further
 * in. hide reverses both through an overshoot keyframe. The two listeners switch bar visibility at
 * show start and hide end.
 */
package com.taldaro.viewer.view.menu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.res.IdIds;
import com.taldaro.viewer.res.LayoutIds;

public class MenuSlideAnimator {
    /**
     * Durations are in milliseconds, so hiding (400) takes longer than showing (240).
     */
    private final int hideDuration = 400;
    private final int showDuration = 240;

    private final float slideOffset;
    private final float bottomMargin;

    /**
     * Package-private so the show and hide listeners can find the bars inside them.
     */
    View primaryView;
    View secondaryView;

    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private int displayWidth = 0;
    private int displayHeight = 0;

    public MenuSlideAnimator(Context context, View mainView, View subView) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        slideOffset = context.getResources().getDimension(IdIds.menu_slide_offset);
        bottomMargin = context.getResources().getDimension(IdIds.menu_bottom_margin);

        primaryView   = mainView;
        secondaryView = subView;

        displayWidth = display.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            displayHeight = display.getHeight();

            // With the flag set, the navigation bar height is added: a height of 1776 plus a bar
            // of 144 gives 1920.
            if (context.getResources().getBoolean(LayoutIds.include_navigation_bar)) {
                displayHeight += DisplayUtils.getNavigationBarHeight(context);
            }
        } else {
            displayHeight = display.getHeight();
        }

        this.orientation = displayHeight >= displayWidth
                ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void show() {
        String type = isPortrait() ? "y" : "x";

        ObjectAnimator topMenuAnimator = ObjectAnimator.ofFloat(
                primaryView, type, getOutOffset(), getOrigin());

        ObjectAnimator moveDown = ObjectAnimator.ofFloat(
                secondaryView, type, getInitialSecondary(), getSecondaryOut());

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(topMenuAnimator, moveDown);
        animator.addListener(new MenuShowAnimListener(this));
        animator.setDuration(showDuration).start();
    }

    public void hide() {
        String type = isPortrait() ? "y" : "x";

        // Portrait trace with slideOffset 60, displayHeight 1920 and bottomMargin 100: the primary
        // goes 0 to -120 to -60, and the secondary goes 1760 to 1920 to 1820.
        ObjectAnimator topMenuAnimator = ObjectAnimator.ofFloat(
                primaryView, type, getOrigin(), getMidOffset(), getOutOffset());

        ObjectAnimator moveDown = ObjectAnimator.ofFloat(
                secondaryView, type, getSecondaryOut(), getEndOffset(), getInitialSecondary());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topMenuAnimator, moveDown);
        animatorSet.addListener(new MenuHideAnimListener(this));
        animatorSet.setDuration(hideDuration).start();
    }

    private float getOutOffset() {
        return -slideOffset;
    }

    private float getMidOffset() {
        // The overshoot doubles the offset only in portrait; in landscape the middle keyframe
        // equals the end.
        return isPortrait() ? -slideOffset * 2 : -slideOffset;
    }

    private float getOrigin() {
        return 0;
    }

    /**
     * Resting position of the secondary view, bottomMargin short of the display's far edge on the
     * slide axis.
     */
    private float getInitialSecondary() {
        return isPortrait()
                ? displayHeight - bottomMargin
                : displayWidth - bottomMargin;
    }

    private float getEndOffset() {
        return isPortrait() ? displayHeight : displayWidth;
    }

    private float getSecondaryOut() {
        return isPortrait()
                ? getInitialSecondary() - slideOffset
                : getInitialSecondary() - slideOffset;
    }
}
