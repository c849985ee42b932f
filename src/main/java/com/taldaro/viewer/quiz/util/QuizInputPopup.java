package com.taldaro.viewer.quiz.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;

/**
 * One QuizInput shared through static state. The context passed in must be an Activity with a
 * quiz_overlay (the activity-wide overlay root, not a page's quiz_layer).
 */
public class QuizInputPopup {

    /**
     * Set by show; cleared by hide, dismiss and the input's detach. hide does not remove the view.
     */
    private static boolean visible = false;
    private static QuizInput popupView;

    public static void hide(Context context) {
        visible = false;
    }

    protected static ViewGroup getRoot(Context context) {
        return (FrameLayout) ((Activity) context).findViewById(IdRes.quiz_overlay);
    }

    public static boolean isVisible() {
        return visible;
    }

    private static void ensureAdded(Context context) {
        // When a popup is already showing, its text is submitted to the previous listener before
        // the new one is set. This keeps the earlier quiz's answer when switching.
        if (visible && popupView != null) {
            popupView.submit();
        }
        if (getRoot(context).findViewById(IdRes.quiz_input_root) == null) {
            addInput(context);
        }
    }

    /**
     * Show the popup, if input popup view has not added yet, then add first.
     *
     * @param context The activity.
     * @param content Text content to show in the popup.
     * @param bottom  The bottom boundary that the pop anchored.
     * @param listener The callback that provides the action to take to various view.
     */
    public static void show(Context context, String content, float bottom,
            QuizEventListener listener) {
        ensureAdded(context);
        popupView.setAnchorY(bottom);
        popupView.setText(content);
        popupView.setListener(listener);
        visible = true;
    }

    public static void dismiss(Context context) {
        // Removes every child of quiz_overlay, not only the input. Detaching the input sends
        // onQuizReset to its listener.
        getRoot(context).removeAllViews();
        visible = false;
    }

    private static void addInput(Context context) {
        FrameLayout rootLayout = (FrameLayout) ((Activity) context)
                .findViewById(IdRes.quiz_overlay);
        popupView = (QuizInput) LayoutInflater.from(context).inflate(
                LayoutIds.quiz_input, null);

        rootLayout.addView(popupView);
    }

}
