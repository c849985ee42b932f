/*
 * Lets a view be dragged sideways; once released far or fast enough, it is slid and faded out,
 * collapsed to a 1-pixel height and reported to a DismissCallback. onTouch records the down
 * position and a VelocityTracker, then moves and fades the view once the drag passes touch slop.
 * On release it either animates the view off screen or back into place. The off-screen animation's
 * DismissEndListener calls animateCollapse, whose CollapseEndListener fires the callback, so the
 * callback runs only after both animations finish. The drag fields are per gesture and are reset
 * on ACTION_UP.
 */
package com.taldaro.swipe;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A touch listener that fades and slides an item out of view when the user swipes it
 * from either end of a parent view.
 *
 * @see DismissCallback
 */
@SuppressLint("NewApi")
public class SwipeDismissTouchListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private final int touchSlop;
    /**
     * Fling bounds in pixels per second, scaled for screen density. A release counts as a fling
     * only between them.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * System short animation time in milliseconds, shared by the slide-out, the snap-back and the
     * collapse.
     */
    private final long animationDuration;

    // Fixed properties
    final View view;
    /**
     * Invoked by CollapseEndListener after the collapse animation ends.
     */
    final DismissCallback callback;

    // Transient properties
    private float downX;
    private float translationX;  // the translation of the wrapped view
    /**
     * Becomes true once a move travels beyond touch slop and stays true until ACTION_UP, so later
     * moves back inside the slop still drag the view.
     */
    private boolean swiping;
    /**
     * Obtained on ACTION_DOWN. Moves and releases that arrive before any down are ignored while it
     * is null.
     */
    private VelocityTracker velocityTracker;

    /**
     * Constructs a new SwipeDismissTouchListener for the given view.
     * @param view The view to make dismissable.
     * @param callback The callback to trigger when the user has indicated that she would like to
     *              dismiss this view.
     */
    public SwipeDismissTouchListener(View view, DismissCallback callback) {
        this.view = view;
        this.callback = callback;
        final ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // offset because the view is translated during swipe
        motionEvent.offsetLocation(translationX, 0);

        // Width of the wrapped view, used both as the release threshold and as the slide-out
        // distance.
        int viewWidth = this.view.getWidth();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen X, so deltas are measured against the screen rather than against the
                // moving view.
                downX = motionEvent.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(motionEvent);
                // Passing the down to the view lets it show its pressed state or handle a click.
                // Returning true claims the rest of the gesture.
                view.onTouchEvent(motionEvent);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // A unit of 1000 gives velocities in pixels per second, matching the fling bounds.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // The distance rule is checked first. With a 400-pixel-wide view, a release 250
                // pixels right of the down point passes 400 / 2 = 200 and dismisses to the right.
                // viewWidth / 2 is integer division.
                if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
                        && velocityY < velocityX) {
                    // Fling rule: the release must be fast enough, not above the maximum, and more
                    // horizontal than vertical. The direction comes from the signed X velocity,
                    // not from the distance.
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // A dismissal slides the view a full width off in the swipe direction while fading
                // it to transparent. Otherwise the view returns to zero translation and full
                // opacity, and no end listener is set.
                if (dismiss) {
                    // dismiss
                    this.view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new DismissEndListener(SwipeDismissTouchListener.this));
                } else {
                    // cancel
                    this.view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Clearing the drag state here makes the next gesture start from zero translation.
                velocityTracker.recycle();
                translationX = 0;
                downX = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                // This check runs on every move, so once past slop each move repeats the parent
                // request and the cancel event.
                if (Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    // Stops the parent from intercepting the rest of the gesture, for example to
                    // scroll.
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's pressed touch state
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // Replaces the action with ACTION_CANCEL while keeping the pointer index bits
                    // of the original event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    this.view.onTouchEvent(cancelEvent);
                    // The copy came from obtain, so it is returned to the pool once the view has
                    // seen it.
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // Stored so the next event can be offset by the same amount.
                    translationX = deltaX;
                    this.view.setTranslationX(deltaX);
                    // Opacity falls linearly and reaches zero at half the width. A 100-pixel drag
                    // on a 400-pixel view gives 1 - 2 * 100 / 400 = 0.5, and any drag of 200
                    // pixels or more is clamped to 0.
                    this.view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Returning true consumes the move, so the view's own onTouchEvent does not
                    // see it.
                    return true;
                }
                break;
            }

            default:
                break;
        }
        // Unconsumed events, including the release, fall through to the view's own handling.
        return false;
    }

    /**
     * Called by DismissEndListener after the slide-out. HeightUpdateListener writes each animated
     * height into the view's layout params, and CollapseEndListener fires the callback when the
     * animator ends.
     */
    final void animateCollapse() {
        // Shrink the wrapped view's height down to 1 pixel
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Uses the measured height rather than the layout param value, so a WRAP_CONTENT or
        // MATCH_PARENT view also collapses from its real size.
        final int originalHeight = view.getHeight();
        ValueAnimator animator =
                ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
        animator.addListener(new CollapseEndListener(this));
        animator.addUpdateListener(new HeightUpdateListener(this, lp));
        animator.start();
    }
}
