/*
 * RadioButton that only passes context and attributes to the superclass and adds no behaviour.
 */
package com.taldaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class StyledRadioButton extends RadioButton {

    public StyledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
