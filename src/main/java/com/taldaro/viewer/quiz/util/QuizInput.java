/*
 * The shared answer-entry panel shown over the page; QuizInputPopup inflates it once and retargets
 * it on each show with an anchor, text and QuizEventListener. The done button reports the text
 * through onAnswerChanged. Close calls KeyboardUtil.hideKeyboard, posts a KeyboardEvent and
 * removes the view, and that removal sends onQuizReset and clears QuizInputPopup's visible flag.
 * While attached, a KeyboardLayoutListener watches layout changes, and submitAndPosition places
 * the panel just above the keyboard.
 */
package com.taldaro.viewer.quiz.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldaro.model.EventBus;
import com.taldaro.util.KeyboardUtil;
import com.taldaro.ui.DisplayUtils;
import com.taldaro.view.KeyboardDetectableEditText;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.model.KeyboardEvent;
import com.taldaro.viewer.res.BoolIds;
import com.taldaro.viewer.res.IdRes;

/**
 * QuizInput provides a separate and individual view with {@link KeyboardDetectableEditText}.
 */
public class QuizInput extends FrameLayout implements View.OnClickListener {

    private static final int LIMIT_HEIGHT = 150;
    private static final int LIMIT_GAP = 10;
    Context context;

    /**
     * Passed to dismissWithCode when the close button is used.
     */
    int keyboardHeight = 0;
    KeyboardDetectableEditText editText;
    private float anchorY;
    private QuizEventListener listener;
    private int orientation = 0;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    boolean orientationChanged = false;
    boolean dismissing = false;

    private boolean useCompactLayout = false;

    public QuizInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // A boolean resource picks the compact layout; when it is set, dismissing also restores
        // the system UI, which requires the context to be an Activity.
        useCompactLayout = context.getResources().getBoolean(
                BoolIds.use_compact_quiz_input);
    }

    public void setAnchorY(float y) {
        anchorY = y;
    }

    public void setListener(QuizEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain the text field and the done and close buttons, or these
        // lookups end in a NullPointerException.
        editText = (KeyboardDetectableEditText) this.findViewById(IdRes.quiz_input_text);
        editText.setBackKeyListener(new QuizInputLayoutCallback(this));

        findViewById(IdRes.quiz_input_done).setOnClickListener(this);
        findViewById(IdRes.quiz_input_close).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        editText.requestFocus();
        editText.post(new HideKeyboardTask(this));
        editText.setCustomSelectionActionModeCallback(new QuizInputActionModeCallback(
                this));

        // Registered on each attach and removed on detach through the same field, so a reattached
        // view holds only its latest listener.
        layoutListener = new KeyboardLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (editText != null) {
            editText.setCustomSelectionActionModeCallback(null);
        }
        if (listener != null) {
            // Any removal, whether QuizInputPopup.dismiss clearing the overlay or the close
            // button, reports the current text as a reset.
            listener.onQuizReset(getText());
        }
        // However it was removed, the input is no longer showing.
        QuizInputPopup.hide(context);
        // removeOnGlobalLayoutListener exists from API 16; older releases have only the earlier
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getViewTreeObserver()
                    .removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Square or wider sizes count as landscape. The first size only records the orientation,
        // and a later flip, such as 1080x1920 then 1920x1080, sets orientationChanged; nothing
        // here clears that flag.
        int ori = h > w ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;
        if (orientation != ori) {
            if (orientation != 0) {
                orientationChanged = true;
            }
            orientation = ori;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Done reports the text but leaves the panel open; only close removes it.
        if (id == IdRes.quiz_input_done) {
            if (listener != null) {
                listener.onAnswerChanged(getText());
            }
        } else if (id == IdRes.quiz_input_close) {
            KeyboardUtil.hideKeyboard(getContext(), editText);
            dismissWithCode(keyboardHeight);
        }
    }

    private String getText() {
        return editText.getText().toString();
    }

    private void positionPanel(int keyboardTop) {
        LinearLayout panelBody = (LinearLayout) findViewById(IdRes.quiz_input_panel);
        if (panelBody != null) {
            // Sets the panel's top so its bottom meets the keyboard top: a page height of 1600,
            // keyboard 700 and panel 200 give y 700.
            panelBody.setY(ScreenScaler.pageHeight - keyboardTop
                    - getPanelHeight());
            panelBody.setVisibility(View.VISIBLE);
        }
    }

    final int getPanelHeight() {
        LinearLayout panelBody = (LinearLayout) findViewById(IdRes.quiz_input_panel);
        // Returns zero before the first layout or when the panel is absent, so the event heights
        // below then count only the keyboard.
        return panelBody != null ? panelBody.getHeight() : 0;
    }

    private void removeFromParent() {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Posts a keyboard event and moves the panel just above the keyboard.
     *
     * @param keyboardTop Offset of the keyboard from the bottom of the screen.
     */
    final void submitAndPosition(int keyboardTop) {
        // The event carries the keyboard height plus the panel height, and the anchor shifted down
        // 10 pixels and truncated to an int.
        EventBus.post(new KeyboardEvent(keyboardTop + getPanelHeight(),
                (int) (anchorY + 10), true));
        positionPanel(keyboardTop);
    }

    final void dismissWithCode(int code) {
        EventBus.post(new KeyboardEvent(code + getPanelHeight(), 0, false));
        // Removal triggers onDetachedFromWindow, which sends onQuizReset to the listener.
        removeFromParent();

        if (useCompactLayout) {
            DisplayUtils.restoreSystemUi((Activity) context);
        }
    }

    /**
     * Sets the input with given text.
     *
     * @param content The text to fill the input.
     */
    public void setText(String content) {
        if (editText != null) {
            editText.setText(content);
            // The cursor goes to the end of the new text, or to 0 for null.
            editText.setSelection(content == null ? 0 : content.length());
            editText.requestFocus();
        }
    }

    /**
     * Submits the current value of the input.
     */
    public void submit() {
        // QuizInputPopup.show calls this on a still-visible panel before setting the next
        // listener, so the previous item receives its text.
        if (listener != null && editText != null) {
            listener.onQuizSubmit(getText());
        }
    }
}
