package com.taldaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.taldaro.util.RangeUtils;

/**
 * Scales its content by pinching and moves the scale pivot by dragging. Touches are tracked both
 * while intercepting events bound for children and in its own touch listener.
 */
@SuppressLint("ClickableViewAccessibility")
public class PinchZoomLayout extends PinchBaseLayout implements View.OnTouchListener {

    private boolean touchEnabled = true;
    private boolean zoomLocked = false;

    /**
     * Current touch mode: none, drag or pinch
     */
    private int touchMode = MODE_NONE;

    /**
     * Saved matrixes used for scaling (pinch mode)
     */
    private Matrix startMatrix = new Matrix();
    private Matrix currentMatrix = new Matrix();

    /**
     * Saved touch point used for panning (drag mode)
     */
    private PointF startPoint = new PointF();

    /**
     * The mid point of the two touch points at the start of a pinch, used as the centre of scaling.
     */
    private PointF midPoint = new PointF();

    /**
     * Distance between two touch points, used to track the change in 'spread'
     * used for scaling.
     */
    private float startSpacing = 1f;

    /**
     * The current scale, clamped between the rest and maximum scale.
     */
    private float scale = restScale;
    /**
     * Result of the previous computeScale call. Pinch steps average towards it to smooth scale
     * changes.
     */
    private float lastScale = restScale;

    /**
     * Point used as a pivot for scaling, which prevents the screen from
     * scrolling away and remaining in the correct focal point
     */
    private PointF pivot = new PointF();

    /**
     * Passes every touch event to a {@link DoubleTapListener}.
     */
    private GestureDetector gestureDetector;

    public PinchZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchEnabled = readEnabledAttr(context, attrs);

        // A negative x marks "no pivot yet"; beginPinch then takes the pinch mid point as the
        // pivot.
        pivot.set(-1, -1);

        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
        // The listener is only installed when enabled; onInterceptTouchEvent checks the same flag.
        setOnTouchListener(touchEnabled ? this : null);
    }


    /**
     * Enable or disable the pinch/zoom touch handling
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        setOnTouchListener(touchEnabled ? this : null);
    }

    /*
     |--------------------------------------------------------------------------
     | TOUCH UTILITY METHODS
     |--------------------------------------------------------------------------
     |
     | Used to toggle zoom and return to a default state.
     */

    /**
     * Toggle between the rest and the maximum scale, zooming in on the touch point.
     */
    public boolean zoomAt(MotionEvent event) {
        // Toggles from the scale before this call: at or below rest it goes to max, otherwise back
        // to rest.
        pivot.set(event.getX(), event.getY());
        scale = computeScale(MODE_TOGGLE);
        // The view pivot moves to the touch point only when zooming in; zooming out keeps the
        // previous pivot.
        if (scale == maxScale) {
            setPivotX(pivot.x);
            setPivotY(pivot.y);
        }
        animateScale(scale, true);
        return true;
    }

    /**
     * Reset all values for zoom and scale to their defaults.
     */
    public void resetZoom() {
        // Applies the rest scale at once, without animation. Scrolling is re-enabled only if more
        // than 300 ms have passed since the last zoom start.
        pivot.set(-1, -1);
        scale = restScale;
        lastScale = restScale;
        currentMatrix.reset();
        animateScale(restScale, false);
    }

    public void setZoomLocked(boolean locked) {
        this.zoomLocked = locked;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the gesture detector first, whatever the touch mode.
        gestureDetector.onTouchEvent(event);
        if (zoomLocked) {
            return true;
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Panning only starts while zoomed; at rest scale a single finger leaves touchMode
                // unchanged.
                if (scale != restScale) {
                    beginPan(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Ending a pinch at rest scale gives scrolling back, then the mode is reset below
                if (touchMode == MODE_PINCH && scale == restScale) {
                    enableScrolling();
                }

            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case MODE_DRAG:
                        pan(event);
                        break;
                    case MODE_PINCH:
                        pinch(event);
                        break;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only if the fingers are more than
                // MIN_PINCH_DISTANCE apart; otherwise the mode is unchanged.
                startSpacing = getSpacing(event);
                if (startSpacing > MIN_PINCH_DISTANCE) {
                    beginPinch(event);
                }
                break;
        }
        // Always returns true, consuming every event that reaches this listener.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled or locked, nothing is intercepted and no touch state is updated for the
        // gesture.
        if (!touchEnabled || zoomLocked) {
            return false;
        }

        // Mirrors onTouch so pan and pinch state is kept even while children receive the events.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (scale != restScale) {
                    beginPan(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case MODE_DRAG:
                        pan(event);
                        // The move is applied but not intercepted, so the child keeps receiving
                        // it.
                        return false;
                    case MODE_PINCH:
                        pinch(event);
                        return false;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = getSpacing(event);
                if (startSpacing > MIN_PINCH_DISTANCE) {
                    beginPinch(event);
                }
                // A second pointer always intercepts the rest of the gesture, even when the
                // fingers are too close to start a pinch.
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == MODE_PINCH && scale == restScale) {
                    enableScrolling();
                }
                touchMode = MODE_NONE;
                // Lifting a pointer always intercepts and clears the touch mode.
                return true;
        }
        return false;
    }

    /*
     |--------------------------------------------------------------------------
     | TOUCH LISTENER HELPERS
     |--------------------------------------------------------------------------
     |
     | The utility functions used for handling dragging/scrolling and called from within
     | the touch handlers.
     */

    /**
     * Drag, begins panning at time of touch
     */
    @Override
    protected void beginPan(MotionEvent event) {
        // pan offsets the pivot by the distance from this start point.
        startMatrix.set(currentMatrix);
        startPoint.set(event.getX(), event.getY());
        touchMode = MODE_DRAG;
    }

    /**
     * Begin a pinch/zoom around the mid point of the two touch points
     */
    @Override
    protected void beginPinch(MotionEvent event) {
        startMatrix.set(currentMatrix);
        midPoint.set(getMidpoint(event));
        // Only a pinch with no pivot set takes its mid point as the pivot; otherwise the pivot
        // left by panning is kept.
        if (pivot.x < 0) {
            pivot.set(midPoint);
            setPivotX(pivot.x);
            setPivotY(pivot.y);
        }
        // The override also switches touchMode to MODE_PINCH.
        disableScrolling();
    }

    /**
     * Process action move for drag, this will set a pivot point which is used to position the
     * content being scaled when in pinch mode.
     */
    @Override
    protected void pan(MotionEvent event) {

        LockableScrollView scrollView = getScrollView();

        // Moving the finger right moves the pivot left, e.g. start x 100 and current x 130 shift
        // the pivot by -30.
        pivot.x -= event.getX() - startPoint.x;
        pivot.y -= event.getY() - startPoint.y;
        startPoint.set(event.getX(), event.getY());

        // If needed, force scroll positioning of the scroll view
        if (pivot.x < 0) {
            pivot.x = 0;
        }
        if (pivot.x > getWidth()) {
            pivot.x = getWidth();
        }
        // Past the top, the overshoot is passed to the scroll view while it can still scroll up,
        // e.g. pivot y -20 scrolls by -20; the pivot then stays at the edge.
        if (pivot.y < 0) {
            if (scrollView != null && scrollView.getScrollY() > 0) {
                scrollView.scrollBy(0, (int) pivot.y);
            }
            pivot.y = 0;
        }
        if (pivot.y > getHeight()) {
            // Past the bottom, the scroll view is scrolled by the overshoot only while its scroll
            // offset is below this height minus its own height.
            if (scrollView != null && getHeight() - scrollView.getHeight() > scrollView.getScrollY()) {
                scrollView.scrollBy(0, (int) pivot.y - getHeight());
            }
            pivot.y = getHeight();
        }

        setPivotX(pivot.x);
        setPivotY(pivot.y);
    }

    /**
     * Compute the new matrix and apply the resulting scale
     */
    @Override
    protected void pinch(MotionEvent event) {
        float currentSpacing = getSpacing(event);
        if (currentSpacing > MIN_PINCH_DISTANCE) {
            // The ratio is against the spacing at pinch start and applied to the start matrix, so
            // it is not cumulative, e.g. 200 px to 300 px gives 1.5.
            float ratio = currentSpacing / startSpacing;
            currentMatrix.set(startMatrix);
            currentMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
            // The raw matrix scale is smoothed and clamped, then applied at once without
            // animation.
            scale = computeScale(MODE_STEP);
            animateScale(scale, false);
        }
    }

    /*
     |--------------------------------------------------------------------------
     | UTILITY OVERRIDES
     |--------------------------------------------------------------------------
     */

    @Override
    protected void disableScrolling() {
        super.disableScrolling();
        // Because the mode change is tied to disabling scrolling, an animation away from rest that
        // starts through ScaleAnimatorListener also sets MODE_PINCH.
        touchMode = MODE_PINCH;
    }

    @Override
    protected void enableScrolling() {
        super.enableScrolling();
        // Clearing the pivot lets the next pinch choose a new one.
        pivot.set(-1, -1);
        touchMode = MODE_NONE;
    }

    /*
     |--------------------------------------------------------------------------
     | EXTERNALS
     |--------------------------------------------------------------------------
     */

    /**
     * Return the value of the current scale, this value is usually bound or 'clamped' and may not
     * reflect the exact position/point tracked
     */
    public float getScale() {
        return scale;
    }

    /*
     |--------------------------------------------------------------------------
     | INTERNALS
     |--------------------------------------------------------------------------
     */

    /**
     * Compute the scaling-factor used for scaling operations, this will determine which scaling
     * mode to use and return the appropriate value. The value returned never falls outside the
     * range between the rest and the maximum scale.
     */
    private float computeScale(final int mode) {

        // The x and y scaling values are at MSCALE_X and MSCALE_Y of the matrix values
        float[] vals = new float[9];
        float value = restScale;

        currentMatrix.getValues(vals);

        switch (mode) {
            case MODE_TOGGLE:
                // The toggle uses the scale field, not the matrix.
                value = (scale <= restScale ? maxScale : restScale);
                break;
            case MODE_STEP:
                // Averages the last result with the raw matrix scale, e.g. last 1.0 and matrix 2.0
                // give 1.5.
                value = (lastScale + vals[Matrix.MSCALE_X]) / 2f;
                break;
        }

        // Keep the value between the rest and the maximum scale
        value = RangeUtils.clamp(restScale, value, maxScale);

        // Update the raw matrix
        vals[Matrix.MSCALE_X] = value;
        vals[Matrix.MSCALE_Y] = value;

        // Writing the clamped value back means the next pinch, which starts from this matrix,
        // begins within range.
        currentMatrix.setValues(vals);

        // Remember the value for the next step
        lastScale = value;

        return value;
    }

}
