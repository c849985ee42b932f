package com.taldaro.viewer.view2;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldaro.viewer.res.DrawableIds;

/**
 * Frame that centres a single image from DrawableIds. The image is built when the view is first attached
 * to a window, not in the constructor.
 */
public class LoadingIndicator extends FrameLayout {
    public LoadingIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The frame holds only its image, so a child means it was built on an earlier attach.
        if (getChildCount() > 0) {
            return;
        }
        ImageView image = new ImageView(getContext());
        image.setImageResource(DrawableIds.drawable_7f020012);
        // Centred on both axes inside the frame, at the image's own size.
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        image.setLayoutParams(params);
        // setPadding takes raw pixels, so this is 15 px per side whatever the screen density.
        setPadding(15, 15, 15, 15);
        addView(image);
    }
}
