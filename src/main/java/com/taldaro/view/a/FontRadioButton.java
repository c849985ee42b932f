/*
 * A RadioButton that reads the font attribute itself and, when a name is given, sets a Typeface
 * created from assets/fonts/ plus that name. It builds a new Typeface for each view rather than
 * going through FontLoader's cache.
 */
package com.taldaro.view.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.taldaro.res.Styleables;

public class FontRadioButton extends RadioButton {
	
	public FontRadioButton(Context context) {
		super(context);
	}

	public FontRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(attrs);
	}

	public FontRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(attrs);
	}
	
	private void applyFont(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					Styleables.FONT_ATTRS);
			String typefacePath = typedArray.getString(Styleables.FONT_NAME);
			if (typefacePath != null)
				setTypeface(Typeface.createFromAsset(getContext().getAssets(),
						"fonts/" + typefacePath));
			typedArray.recycle();
		}
	}
}
