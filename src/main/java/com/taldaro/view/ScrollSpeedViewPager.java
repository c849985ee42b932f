/*
 * ViewPager that only adds a page-scroll duration factor. Its constructor installs a PageScroller
 * by reflection, as LockableViewPager does, but it has no paging lock.
 */
package com.taldaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * {@link android.support.v4.view.ViewPager} whose page scroll duration can be scaled.
 */
public class ScrollSpeedViewPager extends ViewPager {
    /**
     * Null if installation failed, so setScrollFactor then has no effect.
     */
    private PageScroller scroller = null;

    public ScrollSpeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Replace the pager's internal scroller through reflection.
     */
    private void initScroller() {
        // Any reflection exception is printed and the pager keeps its own scroller. The static
        // interpolator is read with a null receiver.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            scroller = new PageScroller(getContext(), (Interpolator) sInterpolator.get(null));
            mScroller.set(this, scroller);
        } catch (Exception impossible) {
            impossible.printStackTrace();
        }
    }

    public void setScrollFactor(double factor) {
        if (scroller != null) {
            scroller.setScrollFactor(factor);
        }
    }
}
