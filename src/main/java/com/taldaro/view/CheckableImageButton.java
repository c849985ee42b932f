package com.taldaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.taldaro.res.Styleables;

/**
 * 
 * CheckableImageButton which can be used with CheckableGroup to track down
 * checked state of all the button in CheckableGroup.
 * 
 *
 */
public class CheckableImageButton extends ImageButton implements View.OnClickListener, Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * notifying stops nested callbacks. A listener that calls setChecked during notification
     * changes the state without being notified again.
     */
    private boolean checked = false;
    private boolean notifying = false;

    private OnCheckedChangeListener primaryListener;
    private OnCheckedChangeListener secondaryListener;

    private OnClickListener clickListener;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attrs the button starts unchecked.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.STYLEABLE_CHECKABLE_IMAGE_BUTTON);
            checked = a.getBoolean(Styleables.STYLEABLE_CHECKED, false);
            a.recycle();
            // checked already holds the XML value, so this call changes nothing and notifies no
            // one.
            setChecked(checked);
        }

    }

    @Override public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override public void toggle() {
        setChecked(!checked);
    }

    @Override public boolean performClick() {
        // we need to change the checked state first
        // and then let the click signal be sent
        // We do this in order to have getChecked() return the correct value
        // from any onClick() listener set by the end user
        toggle();
        return super.performClick();
    }

    @Override public boolean isChecked() {
        return checked;
    }

    /**
     * No-op when the state is unchanged. The primary listener is always called before the
     * secondary one.
     */
    @Override public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (!notifying) {
                notifying = true;
                if (primaryListener != null)
                    primaryListener.onCheckedChanged(this, this.checked);
                if (secondaryListener != null)
                    secondaryListener.onCheckedChanged(this, this.checked);
                notifying = false;
            }
        }
    }

    /**
     * The button registers itself as the real click listener and forwards to the given one from
     * onClick.
     */
    @Override public void setOnClickListener(OnClickListener clickListener) {
        super.setOnClickListener(this);
        this.clickListener = clickListener;
    }

    /**
     * Registers a callback to be invoked first when the checked state of this button changes.
     * 
     * @param listener the callback to call on checked state change
     */
    public void setPrimaryListener(OnCheckedChangeListener listener) {
        this.primaryListener = listener;
    }

    /**
     * Notified after the primary listener on each checked change.
     */
    public void setSecondaryListener(OnCheckedChangeListener listener) {
        this.secondaryListener = listener;
    }

    @Override public void onClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
    }

}
