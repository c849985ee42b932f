/*
 * Shows a title-less dialog whose only content is an ImageView with an animated background. The
 * animation starts whenever the window's focus changes, and the screen behind is dimmed by half.
 * Both constructors build the same view; the second also turns on immersive handling. That
 * handling takes effect only when the Animations.IMMERSIVE_ENABLED resource is true, and then it
 * hides the system UI in onCreate and shows the window unfocusable in show. The attached flag is
 * kept by the attach and detach callbacks, so dismiss ignores calls on a dialog that is no longer
 * on screen.
 */
package com.taldaro.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taldaro.res.Animations;
import com.taldaro.res.Ids;
import com.taldaro.res.Layouts;
import com.taldaro.ui.DisplayUtils;

/**
 * Loading dialog
 */
public class AnimatedLoadingDialog extends Dialog {

	private ImageView animationView;
	private boolean immersive = false;
	private boolean attached = false;

	public AnimatedLoadingDialog(Context context) {
		super(context, Ids.DIALOG_THEME);
		// Requested before setContentView, because a window feature has to be set before content
		// is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		animationView = new ImageView(context);
		// The resource has to give an AnimationDrawable, because onWindowFocusChanged casts the
		// background to that type.
		animationView.setBackgroundResource(Layouts.LOADING_BACKGROUND);
		setContentView(animationView);
		applyDimAmount();
	}

    public AnimatedLoadingDialog(Context context, boolean useImmersiveMode) {
        super(context, Ids.DIALOG_THEME);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        animationView = new ImageView(context);
        animationView.setBackgroundResource(Layouts.LOADING_BACKGROUND);
        // Set before onCreate and show run, since both read it to decide whether immersive
        // handling applies.
        immersive = useImmersiveMode;
        setContentView(animationView);
        applyDimAmount();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (immersive && getContext().getResources().getBoolean(Animations.IMMERSIVE_ENABLED)) {
            DisplayUtils.hideSystemUi(this);
        }
    }
    
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        ((AnimationDrawable) animationView.getBackground()).start();
    }

    
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override public void show() {
        if (immersive && getContext().getResources().getBoolean(Animations.IMMERSIVE_ENABLED)) {
            // Set the dialog to not focusable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Apply the system UI visibility flags to the decor view.
            getWindow().getDecorView().setSystemUiVisibility(8);
            // The window is added while unfocusable, with the decor visibility flags already set,
            // and may take focus only after super.show has returned.
            super.show();
            // Clear the not focusable flag from the window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }
    
    @Override public void dismiss() {
        /*
         * If the dialog is not showing or not attached, it must already have been
         * dismissed; ignore the request to dismiss.
         */
        if (!isShowing() || !isAttached())
            return;
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // Same thing as above; dialog already dismissed.
            e.printStackTrace();
        }
    }

    private boolean isAttached() { return attached; }
    
	private void applyDimAmount() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// dimAmount runs from 0, for no dimming, to 1, for full black; 0.5 darkens whatever is
		// behind the dialog halfway.
		params.dimAmount = 0.5f;
		window.setAttributes(params);
	}

}
