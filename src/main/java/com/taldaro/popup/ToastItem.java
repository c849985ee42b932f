/*
 * Sets up a text view and window params for a window added through a WindowManager. The queue
 * reads the getters to add and remove the view.
 */
package com.taldaro.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * A toast shown in its own window through WindowToastQueue.
 */
public class ToastItem {

    private final WindowManager windowManager;
    private final TextView view;
    private final WindowManager.LayoutParams layoutParams;
    /**
     * Milliseconds the window stays up; no method here changes it.
     */
    private int duration = 2000;
    private SuperToast.OnDismissListener listener;

    public ToastItem(Context context) {
        // Taken from the application context, so the manager does not belong to the context passed
        // in.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setBackgroundColor(0xE0333333);
        view.setTextColor(0xFFFFFFFF);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window keeps the screen on and takes no focus or touches, so input goes to the
        // windows beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // A translucent pixel format lets the partly transparent background show what is behind
        // it.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Centred at the bottom of the screen, sized to its text.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public boolean isShowing() {
        return view.isShown();
    }

    public int getDuration() {
        return duration;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public View getView() {
        return view;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public SuperToast.OnDismissListener getListener() {
        return listener;
    }
}
