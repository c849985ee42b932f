/*
 * One-method listener that Animations calls when an animation ends.
 */
package com.taldaro.ui;

import android.view.animation.Animation;

/**
 * Told when a view animation started through {@link Animations} has ended.
 */
public interface AnimationCallback {
    void onAnimationDone(Animation animation);
}
