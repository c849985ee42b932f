package com.taldaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.taldaro.res.Strings;
import com.taldaro.res.Styleables;

/**
 * Implementation of a {@link android.widget.RadioButton} that draws its own
 * {@link android.graphics.drawable.Drawable}, scaled down to fit within the padding and placed
 * according to the gravity.
 */
public class DrawableRadioButton extends RadioButton {

    private static final float DEFAULT_SCALE = 1f;
    private static final int DEFAULT_GRAVITY = Gravity.CENTER;
    /**
     * 2^7 = 128. Relative values such as START (0x800003) exceed it and fall back to CENTER.
     */
    private static final int GRAVITY_LIMIT = (int) Math.pow(2, 6 + 1);

    private Drawable buttonDrawable;

    private int paddingTop;

    private int paddingBottom;

    private int paddingLeft;

    private int paddingRight;

    private int gravity = DEFAULT_GRAVITY;

    private int drawableHeight = 0;

    private int drawableWidth = 0;

    private boolean boundsSet = false;

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attrs, padding stays 0, gravity stays CENTER and no drawable is drawn.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DrawableRadioButton);
            buttonDrawable = a.getDrawable(Styleables.DrawableRadioButton_buttonDrawable);
            a.recycle();

            if (buttonDrawable != null) {
                drawableHeight = buttonDrawable.getIntrinsicHeight();
                drawableWidth = buttonDrawable.getIntrinsicWidth();
            }

            // Padding and gravity are read once here; later changes do not affect where the
            // drawable is placed.
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            gravity = getGravity();
            gravity = gravity <= GRAVITY_LIMIT ? gravity : DEFAULT_GRAVITY;
        }

        // Replace the default radio button drawable
        setButtonDrawable(Strings.radioButtonDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounds of the drawable are computed once, on the first draw

        if (!boundsSet) {

            // Compute scale
            float scale = computeScale(canvas, drawableWidth, drawableHeight);

            // We really only need to do this if we have a drawable that's going to be rendered
            if (buttonDrawable != null) {
                // Scale is at most 1, so the drawable only shrinks. A 48 px drawable in 24 px of
                // free width gets 0.5, i.e. 24 px; compound assignment truncates to int.
                drawableWidth *= scale;
                drawableHeight *= scale;

                // Compute offsets
                int left = computeHorizontalOffset(getWidth());
                int right = left + drawableWidth;
                int top = computeVerticalOffset(getHeight());
                int bottom = top + drawableHeight;

                // Drawable offsets have been determined, apply them
                buttonDrawable.setBounds(left, top, right, bottom);
            }

            // Set even without a drawable. Bounds never follow later size changes.
            boundsSet = true;
        }

        // State is refreshed on every draw so the drawable follows pressed and checked states.
        if (buttonDrawable != null) {
            buttonDrawable.setState(getDrawableState());
            buttonDrawable.draw(canvas);
        }
    }

    /**
     * Figure out if the drawable is taking up too much space and if so, scale down the
     * dimensions of the drawable to make it fit
     *
     * @param width Drawable width
     * @param height Drawable height
     * @return The scaling percentage of drawable dimensions
     */
    private float computeScale(Canvas canvas, int width, int height) {
        // A zero dimension divides to infinity, which min then ignores, so without a drawable the
        // scale is 1.
        int availableWidth = canvas.getWidth() - (paddingLeft + paddingRight);
        int availableHeight = canvas.getHeight() - (paddingTop + paddingBottom);
        return Math.min(
                Math.min(DEFAULT_SCALE, availableWidth / (float) width),
                availableHeight / (float) height
        );
    }

    private int computeHorizontalOffset(int totalWidth) {
        int offset = 0;

        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {

            case Gravity.CENTER_HORIZONTAL:
                // Centring also shifts by the padding difference: width 100, drawable 20, left 10
                // and right 4 give 46.
                offset = (totalWidth - drawableWidth) / 2 + paddingLeft - paddingRight;
                break;

            case Gravity.LEFT:
                offset = paddingLeft;
                break;

            case Gravity.RIGHT:
                offset = totalWidth - drawableWidth - paddingRight;
                break;

            // Any other horizontal gravity, including none, places the drawable at x 0.
            default:
                break;
        }

        return offset;
    }

    private int computeVerticalOffset(int totalHeight) {
        int offset = 0;

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {

            case Gravity.CENTER_VERTICAL:
                // Height 60, drawable 20, top 8 and bottom 2 give 20 + 6 = 26.
                offset = (totalHeight - drawableHeight) / 2 + paddingTop - paddingBottom;
                break;

            case Gravity.TOP:
                offset = paddingTop;
                break;

            case Gravity.BOTTOM:
                offset = totalHeight - drawableHeight - paddingBottom;
                break;

            // Any other vertical gravity, including none, places the drawable at y 0.
            default:
                break;
        }

        return offset;
    }
}
