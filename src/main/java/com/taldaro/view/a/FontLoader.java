/*
 * Turns the font attribute of a view's XML into a Typeface loaded from assets/fonts/. Each loaded
 * Typeface is kept in a static map keyed by the attribute value, so views naming the same font
 * share one instance. loadTypeface returns null when the attribute is absent.
 */
package com.taldaro.view.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.taldaro.res.Styleables;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {

	public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.FONT_ATTRS);
		String typefacePath = typedArray.getString(Styleables.FONT_NAME);
		Typeface typeface = null;

		if (typefacePath != null) {
			typeface = typefaceCache.get(typefacePath);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefacePath);
				typefaceCache.put(typefacePath, typeface);
			}
		}
		typedArray.recycle();
		return typeface;
	}

}
