package com.taldaro.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.taldaro.res.Styleables;

/**
 * Base for pinch-zoom layouts. It reads the zoom attributes, finds the parent pager and scroll
 * view, locks them while zoomed and applies the scale.
 */
public abstract class PinchBaseLayout extends FrameLayout {

    protected final static float DEFAULT_MAX_SCALE = 2.5f;

    /**
     * Spacing at or below this distance, in pixels, never starts or updates a pinch.
     */
    protected final static float MIN_PINCH_DISTANCE = 5f;

    /*
     |--------------------------------------------------------------------------
     | TOUCH LISTENER STATES
     |--------------------------------------------------------------------------
     |
     | An integer enum describing the possible states of the touch listener which
     | is (re)set during the processing of the touch event.
     */

    protected static final int MODE_NONE = 0;
    protected static final int MODE_DRAG = 1;
    protected static final int MODE_PINCH = 2;

    /*
     |--------------------------------------------------------------------------
     | SCALE MODES
     |--------------------------------------------------------------------------
     |
     | Modes used when computing a new scale.
     */

    /**
     * Toggle between normal and zoomed level
     */
    protected static final int MODE_TOGGLE = 700;

    /**
     * Step from the last scale towards the pinched scale
     */
    protected static final int MODE_STEP = 701;

    /**
     * The maximum allowable scale, initially defined by a constant but also
     * defined by attrs and grabbed here
     */
    public static float maxScale = DEFAULT_MAX_SCALE;

    /**
     * The default scale at which no scaling is applied
     */
    public static float restScale = 1.0f;

    /**
     * Set by ParentFinderRunnable after inflation. It stays null until then, or if there is no
     * such ancestor.
     */
    LockableScrollView scrollView;

    LockableViewPager viewPager;

    private ZoomListener zoomListener;

    /**
     * Time at which scrolling was last disabled for zooming
     */
    protected long lastZoomTime = System.currentTimeMillis();

    public PinchBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PinchZoomLayout);
            // maxScale is static, so this value is shared by all instances: the last layout
            // inflated with attrs wins, and without the attribute it resets to 2.5.
            maxScale = a.getFloat(Styleables.PinchZoomLayout_maxScale, DEFAULT_MAX_SCALE);
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Locate the parent pager and scroll view once the hierarchy is in place
        super.post(new ParentFinderRunnable(this));
    }

    /**
     * Returns true when attrs is null or the attribute is absent.
     */
    public boolean readEnabledAttr(Context context, AttributeSet attrs) {
        boolean enabled = true;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PinchZoomLayout);
            enabled = a.getBoolean(Styleables.PinchZoomLayout_zoomEnabled, true);
            a.recycle();
        }

        return enabled;
    }

    /*
     |--------------------------------------------------------------------------
     | UTILITIES
     |--------------------------------------------------------------------------
     */

    /**
     * Attach a listener to be notified when zooming starts and ends.
     */
    public void setZoomListener(ZoomListener listener) {
        zoomListener = listener;
    }

    public ZoomListener getZoomListener() {
        return zoomListener;
    }

    /**
     * Return the parent {@link LockableScrollView}, if one was found.
     */
    public LockableScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Lock the parent {@link LockableScrollView} and {@link LockableViewPager} while zoomed and
     * notify the listener.
     */
    protected void disableScrolling() {
        if (scrollView != null) {
            // false stops the scroll view from taking touches; enableScrolling sets it back to
            // true.
            scrollView.setScrollLocked(false);
        }
        if (viewPager != null) {
            viewPager.setPagingEnabled(false);
        }
        if (zoomListener != null) {
            zoomListener.onZoomStart();
        }
        // Recorded so that the immediate path of animateScale will not re-enable scrolling within
        // 300 ms of this call.
        lastZoomTime = System.currentTimeMillis();
    }

    /**
     * Re-enable scrolling when zoom has ended
     */
    protected void enableScrolling() {
        if (scrollView != null) {
            // true lets the scroll view take touches again.
            scrollView.setScrollLocked(true);
        }
        if (viewPager != null) {
            viewPager.setPagingEnabled(true);
        }
        if (zoomListener != null) {
            zoomListener.onZoomEnd();
        }
    }

    /**
     * Set the scale of the view, either animated from the current scale or at once
     */
    protected void animateScale(Float scale, boolean trigger) {
        if (trigger) {
            // Animates from the current x scale over 240 ms. Locking and unlocking of scrolling
            // happen in ScaleAnimatorListener.
            ValueAnimator animator = ValueAnimator.ofFloat(getScaleX(), scale);
            animator.setDuration(240);
            animator.addListener(new ScaleAnimatorListener(this, scale));
            animator.addUpdateListener(new ScaleUpdateListener(this));
            animator.start();
        } else {
            // On the immediate path, rest scale re-enables scrolling only if more than 300 ms have
            // passed since the last zoom start, so a pinch clamped to rest right after starting
            // stays locked.
            if (scale == restScale && System.currentTimeMillis() - lastZoomTime > 300) {
                enableScrolling();
            }
            setScaleX(scale);
            setScaleY(scale);
        }
    }

    /*
     |--------------------------------------------------------------------------
     | MATH HELPERS
     |--------------------------------------------------------------------------
     */

    /**
     * Compute the distance between two points
     */
    @SuppressLint("FloatMath")
    protected float getSpacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        // With fewer than two pointers the result is 0, which never exceeds MIN_PINCH_DISTANCE.
        // Pointers at (0,0) and (30,40) give 50.
        if (event.getPointerCount() >= 2) {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Compute the mid point between two points
     */
    protected PointF getMidpoint(MotionEvent event) {
        PointF midpoint = new PointF(0, 0);
        // Only pointers 0 and 1 are used; with fewer than two pointers the result is (0,0).
        if (event.getPointerCount() >= 2) {
            midpoint.set(
                    (event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2
            );
        }
        return midpoint;
    }

    /*
     |--------------------------------------------------------------------------
     | ABSTRACTION
     |--------------------------------------------------------------------------
     |
     | Touch handling implemented by the subclasses.
     */

    protected abstract void beginPan(MotionEvent event);

    protected abstract void beginPinch(MotionEvent event);

    protected abstract void pan(MotionEvent event);

    protected abstract void pinch(MotionEvent event);
}
