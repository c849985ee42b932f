/*
 * ScrollView that passes touch and intercept events to the normal scrolling code only while
 * scrollLocked is true, and otherwise reports them unhandled. The flag starts false unless the
 * layout attribute sets it. PinchBaseLayout sets it false while zooming and true when zoom ends.
 */
package com.taldaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.taldaro.res.Styleables;

/**
 * Customized {@link ScrollView} whose touch handling can be switched on and off. Touch events
 * are only handled while the flag is set.
 */
public class LockableScrollView extends ScrollView {

    private boolean scrollLocked = false;

    public LockableScrollView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Every constructor runs this. With null attrs, as from the context-only constructor, the flag
     * keeps its false default.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.LockableScrollView);
            scrollLocked = a.getBoolean(Styleables.LockableScrollView_scrollLocked, false);
            a.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the flag is false, the superclass never sees the event and false is returned, so
        // nothing scrolls. An IllegalArgumentException from the superclass is printed and also
        // ends in false.
        if (scrollLocked) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException impossible) {
                impossible.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Same gate for interception: returning false while the flag is false leaves the whole
        // gesture to the children.
        if (scrollLocked) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException impossible) {
                impossible.printStackTrace();
            }
        }
        return false;
    }

    public void setScrollLocked(boolean locked) {
        scrollLocked = locked;
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }
}
