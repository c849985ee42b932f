/*
 * A TextView that, when inflated with XML attributes, sets the typeface named by the font
 * attribute through FontLoader's cache. Without that attribute, or when built from code, it keeps
 * the default typeface.
 */
package com.taldaro.view.a;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView{

	public FontTextView(Context context) {
		super(context);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(attrs);
	}

	private void applyFont(AttributeSet attrs) {
		if(attrs != null){
			Typeface typeface = FontLoader.loadTypeface(getContext(), attrs);
			if(typeface != null)
				setTypeface(typeface);
		}
	}

}
