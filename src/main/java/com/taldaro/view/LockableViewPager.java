/*
 * ViewPager whose swiping can be turned off and whose animated page changes run through a
 * PageScroller with a settable duration factor. Each constructor swaps the pager's private
 * scroller for a PageScroller by reflection. PinchBaseLayout turns paging off while zoomed and
 * back on when zoom ends.
 */
package com.taldaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * Customized {@link ViewPager} whose paging can be switched on and off, and whose page scroll
 * duration can be scaled.
 */
public class LockableViewPager extends ViewPager {

    /**
     * Stays null if the reflective swap fails, and then setScrollFactor does nothing.
     */
    private PageScroller scroller = null;

    private boolean pagingEnabled = true;

    public LockableViewPager(Context context) {
        super(context);
        initScroller();
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Replace the pager's internal scroller through reflection.
     */
    private void initScroller() {
        // Reads the pager's static interpolator so the replacement eases like the default, then
        // writes it into this instance's scroller field. Any exception, such as
        // NoSuchFieldException for an absent field, is printed and leaves the stock scroller in
        // place.
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new PageScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception impossible) {
            impossible.printStackTrace();
        }
    }

    public void setScrollFactor(double factor) {
        if (scroller != null) {
            scroller.setScrollFactor(factor);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While paging is disabled, the superclass never sees the event and false is returned, so
        // swipes don't change pages. A superclass IllegalArgumentException is printed and also
        // gives false.
        if (pagingEnabled) {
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
        if (pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException impossible) {
                impossible.printStackTrace();
            }
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }
}
