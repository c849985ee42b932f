/*
 * Writes a height into a view's layout params. animateHeight does this on every frame of a 300 ms
 * int animation from the current height.
 */
package com.taldaro.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets or animates the layout height of a view.
 */
public final class ViewAnimator {

    private static final int HEIGHT_DURATION = 300;

    private ViewAnimator() {
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params, not yet in a parent, is left alone.
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void animateHeight(final View view, int height) {
        // Starts from the height measured in the last layout, which is 0 for a view not yet laid
        // out.
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.setDuration(HEIGHT_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height and triggers a new layout.
                setHeight(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
