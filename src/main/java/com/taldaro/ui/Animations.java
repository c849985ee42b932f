/*
 * Wraps two animation systems behind static helpers. playAnimation loads a view animation from a
 * resource and can forward its end to an AnimationCallback. The animateProperty overloads build,
 * start and return an ObjectAnimator. The overload that takes a callback wraps it in an
 * AnimatorListener and runs through the listener variant.
 */
package com.taldaro.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays view animations from resources and property animations on views.
 */
public final class Animations {

    private Animations() {
    }

    public static void playAnimation(Context context, View view, int animId) {
        playAnimation(context, view, animId, null);
    }

    public static void playAnimation(Context context, View view, int animId, final AnimationCallback callback) {
        // A null view returns before the resource is loaded.
        if (view == null) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(context, animId);
        // A listener is attached only when a callback is given.
        if (callback != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onAnimationDone(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(anim);
    }

    public static ObjectAnimator animateProperty(View view, String property, int duration, float... values) {
        // The cast picks the overload that takes a listener, with no listener attached.
        return animateProperty(view, (Animator.AnimatorListener) null, property, duration, values);
    }

    public static ObjectAnimator animateProperty(View view, Animator.AnimatorListener listener, String property,
                                                 int duration, float... values) {
        // The property name selects the view's setter, for example "alpha" calls setAlpha, and
        // values are the keyframes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        // The animator starts at once and is returned so the caller can cancel or chain it.
        animator.start();
        return animator;
    }

    /**
     * Animates from one value to another and tells the callback when the animation ends.
     */
    public static ObjectAnimator animateProperty(View view, String property, int duration, float from, float to,
                                                 final AnimationCallback callback) {
        return animateProperty(view, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An Animator is not an Animation, so null is passed. The callback must be
                // non-null, or the end of the animation throws.
                callback.onAnimationDone(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }, property, duration, from, to);
    }
}
