package com.taldaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.taldaro.view.a.BaseEditText;

/**
 * EditText that tells a listener when the back key is released. The attribute-taking constructors
 * also call applyFont; the context-only one does not.
 */
public class KeyboardDetectableEditText extends BaseEditText {
    private BackKeyListener backKeyListener;

    public KeyboardDetectableEditText(Context context) {
        super(context);
    }

    public KeyboardDetectableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public KeyboardDetectableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    /**
     * Notify the listener when the back key is released, before the IME handles it.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key fires the listener, so one press notifies once. The
        // event still goes to the superclass, so normal IME handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backKeyListener != null) {
                backKeyListener.onBackKey();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackKeyListener(BackKeyListener listener) {
        backKeyListener = listener;
    }
}
