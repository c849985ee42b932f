/*
 * Page-number entry panel. setPage slides it down and focuses the text field with the keyboard
 * shown. The Go button or the key listener hands the typed value to goToPage, which hides the
 * panel when the superclass accepts the page and clears the field either way. resetOnChange hides
 * it and always hides the keyboard.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import com.taldaro.util.KeyboardUtil;
import com.taldaro.ui.Animations;
import com.taldaro.viewer.DrawableIds;
import com.taldaro.viewer.ViewerIds;

public class PageJumpView extends PageNumberInput
        implements View.OnClickListener {
    EditText input;
    private float slideDistance;

    public PageJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here; it is the resting y when isFirstPage is true.
        slideDistance = context.getResources().getDimension(
                DrawableIds.pageJumpOffset);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        input = (EditText) findViewById(ViewerIds.pageJumpInput);
        input.setOnKeyListener(new PageJumpKeyListener(this));
        findViewById(ViewerIds.pageJumpGo).setOnClickListener(this);
    }

    @Override
    public void setPage(int newPage) {

        super.setPage(newPage);

        // Starts a full panel height above its position and rests at slideDistance on the first
        // page, 0 otherwise.
        Animations.animateProperty(this, "y", 240, -getHeight(),
                isFirstPage() ? slideDistance : 0);

        // input is null until onFinishInflate has run.
        if (input != null) {
            input.requestFocus();
            KeyboardUtil.showKeyboard(getContext(), input);
        }

        setVisibility(View.VISIBLE);
    }

    @Override
    public void resetOnChange(boolean backKeyed) {
        super.resetOnChange(backKeyed);
        if (backKeyed) {
            PageJumpHideListener pageJumpHideListener = new PageJumpHideListener(
                    this);
            // A back key slides the panel from its resting y back above itself, with
            // PageJumpHideListener getting the animation's end; any other reset hides it at once.
            Animations.animateProperty(this, "y", 240,
                    isFirstPage() ? slideDistance : 0, -getHeight(), pageJumpHideListener);
        } else {
            setVisibility(View.GONE);
        }

        KeyboardUtil.hideKeyboard(getContext(), input);

    }

    @Override
    public void onClick(View button) {
        if (button.getId() == ViewerIds.pageJumpGo) {
            String value = input.getText().toString();

            // An empty field does nothing, so goToPage and its clearing run only when text was
            // typed.
            if (value == null || value.equals("")) {
                return;
            }

            goToPage(value);
        }
    }

    @Override
    protected boolean goToPage(String value) {

        boolean goodPage = super.goToPage(value);

        if (goodPage) {
            // Passing false hides the panel immediately instead of animating it away.
            resetOnChange(false);
        }

        input.setText("");
        return goodPage;
    }

}
