/*
 * An EditText that takes its typeface from the font attribute in its XML attributes, through
 * FontLoader's shared cache; the code-only constructor keeps the default typeface. applyFont is
 * protected, so subclasses may change how the font is picked.
 */
package com.taldaro.view.a;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class BaseEditText extends EditText {

	public BaseEditText(Context context) {
		super(context);
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);
	}

	public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(attrs);
	}

	/**
	 * Applies the font named in the given attributes, if any.
	 * 
	 * @param attrs
	 */
	protected void applyFont(AttributeSet attrs) {
		if (attrs != null) {
			Typeface typeface = FontLoader.loadTypeface(getContext(), attrs);
			if (typeface != null)
				setTypeface(typeface);
		}
	}

}
