/*
 * Shows activity toasts one at a time from a single shared FIFO list, driving each step through
 * messages on this handler. enqueue appends and calls showNext, which posts a show message only
 * for the head and only when that head is not already showing. showView adds the view to its
 * container, plays the entry animation and schedules a timed hide. hideView plays the exit
 * animation, removes the view and drops the head, and PopupAnimationListener calls showNext once
 * that animation ends, so the next popup appears only after the previous one has gone.
 */
package com.taldaro.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.github.johnpersano.supertoasts.SuperToast;

import java.util.Iterator;
import java.util.LinkedList;

// Message codes: 1146306900 shows a popup, 1381187924 hides it (same values as PopupMessages).
class PopupQueue extends Handler {

    /**
     * Built on the first getInstance call; Handler's no-argument constructor ties message handling
     * to the looper of that calling thread.
     */
    private static PopupQueue instance;
    /**
     * The head is the popup being shown or the next in line; later entries wait in arrival order.
     */
    private final LinkedList<ActivityToast> queue = new LinkedList<>();

    private PopupQueue() {
    }

    /**
     * synchronized so two concurrent first calls cannot create two instances.
     */
    protected static synchronized PopupQueue getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new PopupQueue();

        return instance;
    }

    void enqueue(ActivityToast popup) {
        queue.add(popup);
        showNext();
    }

    /**
     * Returns without posting when the queue is empty, the head has no activity, or the head is
     * already showing, so calling it again while the head is up does nothing.
     */
    final void showNext() {
        ActivityToast popup = queue.peek();

        // peek gives null on an empty list, but isEmpty is tested first, so popup is not
        // dereferenced in that case.
        if (queue.isEmpty() || popup.getActivity() == null || popup.isShowing()) {
            return;
        }

        Message message = obtainMessage(1146306900);
        message.obj = popup;

        sendMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Both message kinds carry the popup in obj; any other code is passed to the base Handler.
        ActivityToast popup = (ActivityToast) message.obj;

        switch (message.what) {
            case 1146306900:
                showView(popup);
                break;

            case 1381187924:
                hideView(popup);
                break;

            default:
                super.handleMessage(message);
                break;
        }
    }

    /**
     * Adds the popup's view to its container, animates it in unless animation is skipped, and
     * schedules the hide message unless the popup is persistent.
     */
    private void showView(final ActivityToast popup) {
        if (popup.isShowing()) {
            return;
        }

        ViewGroup parent = popup.getContainer();
        View view = popup.getView();

        // addView throws IllegalStateException when the view already has a parent; in that case
        // every queued popup of the same activity is removed.
        try {
            if (parent != null) {
                parent.addView(view);

                if (!popup.isAnimationSkipped()) {
                    view.startAnimation(createShowAnimation(popup));
                }
            }
        } catch (IllegalStateException e) {
            removeForActivity(popup.getActivity());
        }

        // The hide delay is the value from getDelay plus the entry animation length, so the popup
        // stays fully visible for that delay: with FLYIN and a delay of 4500 the hide message
        // arrives 4750 ms after the show. The entry animation is built a second time only to read
        // its duration.
        if (!popup.isPersistent()) {
            Message message = obtainMessage(1381187924);
            message.obj = popup;

            sendMessageDelayed(message, popup.getDelay() + createShowAnimation(popup).getDuration());
        }
    }

    /**
     * Reached from the timed hide message or called directly; a popup that is not showing is only
     * dropped from the queue.
     */
    void hideView(ActivityToast popup) {
        if (!popup.isShowing()) {
            queue.remove(popup);
            return;
        } else {
            // Cancels this popup's pending timed hide so an early hide is not followed by a second
            // one.
            removeMessages(1381187924, popup);
        }

        final ViewGroup parent = popup.getContainer();
        final View popupView = popup.getView();

        // With no container there is nothing to remove, and the popup stays in the queue.
        if (parent == null) {
            return;
        }

        Animation animation = createHideAnimation(popup);
        // The listener reports the dismissal and calls showNext when the exit animation ends.
        animation.setAnimationListener(new PopupAnimationListener(this, popup));
        popupView.startAnimation(animation);
        // The view is removed right after the animation starts; poll then drops the head, which is
        // the shown popup because showNext only posts the head.
        parent.removeView(popupView);
        queue.poll();
    }

    /**
     * Cancels all pending show and hide messages, detaches any popup still on screen and empties
     * the queue; no dismiss listener is called.
     */
    void clearAll() {
        removeMessages(1146306900);
        removeMessages(1381187924);

        for (ActivityToast popup : queue) {
            if (popup.isShowing()) {
                popup.getContainer().removeView(popup.getView());
                popup.getContainer().invalidate();
            }
        }

        queue.clear();
    }

    /**
     * Remove popups that belong to the target activity.
     */
    void removeForActivity(Activity activity) {
        // The iterator's own remove lets entries be dropped during the loop without
        // ConcurrentModificationException.
        Iterator<ActivityToast> iterator = queue.iterator();

        while (iterator.hasNext()) {
            ActivityToast object = iterator.next();

            // A null activity is skipped before equals; each match is detached if showing and its
            // pending show and hide messages are cancelled, so no later message refers to a
            // removed popup.
            if (object.getActivity() != null && object.getActivity().equals(activity)) {
                if (object.isShowing()) {
                    object.getContainer().removeView(object.getView());
                }

                removeMessages(1146306900, object);
                removeMessages(1381187924, object);

                iterator.remove();
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers alter the queue.
     */
    LinkedList<ActivityToast> getQueue() {
        return queue;
    }

    /**
     * Entry animation by type, each with decelerating interpolation: FLYIN slides in from three
     * quarters of the view's width to the right, SCALE grows from 90% about the centre, POPUP
     * rises from 10% of its height below, all fading in over 250 ms; any other type only fades in
     * over 500 ms.
     */
    private Animation createShowAnimation(ActivityToast popup) {
        Animation animation;

        if (popup.getAnimationType() == SuperToast.Animations.FLYIN) {
            TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.75f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            AlphaAnimation animation2 = new AlphaAnimation(0, 1);

            // AnimationSet(true) shares the set's interpolator with its children, so the
            // interpolator and duration set here govern the slide and the fade together.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else if (popup.getAnimationType() == SuperToast.Animations.SCALE) {
            ScaleAnimation animation1 = new ScaleAnimation(0.90f, 1.00f, 0.90f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation animation2 = new AlphaAnimation(0, 1);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else if (popup.getAnimationType() == SuperToast.Animations.POPUP) {
            TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            AlphaAnimation animation2 = new AlphaAnimation(0, 1);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else {
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
        }

        return animation;
    }

    /**
     * Mirrors the entry animations: FLYIN slides out to the right with accelerating interpolation,
     * SCALE shrinks to 90%, POPUP drops by 10% of its height, each fading out over 250 ms; any
     * other type fades out over 48 ms.
     */
    private Animation createHideAnimation(ActivityToast popup) {
        Animation animation;

        if (popup.getAnimationType() == SuperToast.Animations.FLYIN) {
            TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.75f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            AlphaAnimation animation2 = new AlphaAnimation(1, 0);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);
            animationSet.setInterpolator(new AccelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else if (popup.getAnimationType() == SuperToast.Animations.SCALE) {
            ScaleAnimation animation1 = new ScaleAnimation(1.00f, 0.90f, 1.00f, 0.90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation animation2 = new AlphaAnimation(1, 0);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else if (popup.getAnimationType() == SuperToast.Animations.POPUP) {
            TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0.1f);
            AlphaAnimation animation2 = new AlphaAnimation(1, 0);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(animation1);
            animationSet.addAnimation(animation2);

            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(250);

            animation = animationSet;
        } else {
            animation = new AlphaAnimation(1, 0);
            animation.setDuration(48);
            animation.setInterpolator(new AccelerateInterpolator());
        }

        return animation;
    }

}
