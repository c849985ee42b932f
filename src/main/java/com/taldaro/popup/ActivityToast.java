/*
 * Builds a horizontal bar holding a text column and an optional button. The bar carries
 * bottom-anchored FrameLayout params for the activity's content frame. show and dismiss only hand
 * the toast to PopupQueue, which shows and hides it. PopupQueue reads the getters for the
 * container, view, delay and animation. The setters must run before show, because the queue reads
 * the values when it displays the toast.
 */
package com.taldaro.popup;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.taldaro.swipe.StateForwarder;

/**
 * In-activity toast shown through PopupQueue: a title and message on a dark bar, with a labelled
 * button for the BUTTON type. The button hands the click to the forwarder set with setListener and
 * then hides the toast.
 */
public class ActivityToast {

    private final Activity activity;
    private final LinearLayout view;
    private final TextView titleView;
    private final TextView messageView;
    private final Button button;
    /**
     * Milliseconds the toast stays up, returned to the queue by getDelay.
     */
    private int duration = 2000;
    private boolean dismissOnTap;
    /**
     * Null until setListener runs; the button click checks for it before forwarding.
     */
    private StateForwarder listener;

    public ActivityToast(Activity activity, SuperToast.Type type) {
        this.activity = activity;

        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xE0333333);
        // 12 dp converted to pixels for the current density. The vertical padding is half of it,
        // for example 36 px sides and 18 px top and bottom at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        // The title and message stay hidden until setTitle or setMessage gives them text, so an
        // unused line takes no space.
        titleView.setVisibility(View.GONE);
        messageView = new TextView(activity);
        messageView.setTextColor(Color.LTGRAY);
        messageView.setVisibility(View.GONE);
        texts.addView(titleView);
        texts.addView(messageView);
        // Width 0 with weight 1 lets the text column take all width the button leaves over.
        view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        button = new Button(activity);
        // The button appears only for the BUTTON type, though setLabel and setListener can still
        // be called for other types.
        button.setVisibility(type == SuperToast.Type.BUTTON ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The forwarder gets the clicked button and a null Parcelable.
                    listener.saveState(v, null);
                }
                // The toast is hidden after the listener runs, even when no listener is set.
                dismiss();
            }
        });
        view.addView(button);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the bar closes it only after setDismissOnTap(true).
                if (dismissOnTap) {
                    dismiss();
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The bar sits above the bottom edge by twice the padding, for example 72 px at density 3.
        params.bottomMargin = pad * 2;
        view.setLayoutParams(params);
    }

    public static boolean isToastSuppressed() {
        return false;
    }

    public void setDismissOnTap(boolean dismissOnTap) {
        this.dismissOnTap = dismissOnTap;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTextSize(int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The message is 4 sp smaller than the title: setTextSize(18) gives 18 sp and 14 sp.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);
    }

    public void setLabel(int icon, String text) {
        // The icon goes to the button's left, and 0 for the other sides leaves them empty.
        button.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        button.setText(text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setListener(StateForwarder listener) {
        this.listener = listener;
    }

    public void show() {
        // The toast is queued, not added to the layout, so it appears only when PopupQueue gets to
        // it.
        PopupQueue.getInstance().enqueue(this);
    }

    public void dismiss() {
        PopupQueue.getInstance().hideView(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isShowing() {
        // isShown is true only while the bar and all its ancestors are visible and attached to a
        // window.
        return view.isShown();
    }

    public ViewGroup getContainer() {
        // The activity's content frame, which fits the FrameLayout params set in the constructor.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public View getView() {
        return view;
    }

    public boolean isAnimationSkipped() {
        // These fixed answers tell the queue to always animate with FADE, never keep the toast
        // persistent, and report no dismiss listener.
        return false;
    }

    public boolean isPersistent() {
        return false;
    }

    public int getDelay() {
        return duration;
    }

    public SuperToast.Animations getAnimationType() {
        return SuperToast.Animations.FADE;
    }

    public SuperToast.OnDismissListener getListener() {
        return null;
    }
}
