/*
 * Checkbox with a blank button drawable, placed over a scaled rectangle, that carries an index and
 * whether checking it is correct. load reads Index, Answer and Rect, then sets a background chosen
 * by the style constant. The rectangle must be set first, because the small style picks its
 * drawable from the layout size. matchesChecked reports whether the current state agrees with the
 * key.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.res.DrawableIds;

import lib.xmlparser.LObject;

public class HotspotCheckBox extends CheckBox {
	public static final String SEPARATOR = ",";
	public static final int STYLE_SMALL = 100;
	public static final int STYLE_MEDIUM = 101;
	public static final int STYLE_LARGE = 102;

	private static final int SMALL_SIZE_LIMIT = 26;

	private static final int MODE_NONE = 0;

	private static final int MODE_FIRST = 1;

	private static final int MODE_SECOND = 2;

	private static final int MODE_THIRD = 3;
	
	private boolean correct = false;
	private int index = 0;
	private int style;

	public HotspotCheckBox(Context context, int style) {
		super(context);
		// Saved-state restore is off, so the checked state is set only by code.
		super.setSaveEnabled(false);
		this.style = style;
	}
	
	public void load(LObject data) {
		try {
			setIndex(Integer.parseInt(data.getValue("Index")));
			// Only the exact string "true" marks the box as correct.
			setCorrect("true".equals(data.getValue("Answer")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		loadRect(data);
		applyStyle();
	}

	private void setCorrect(boolean correct) {
		this.correct = correct;
	}
	
	public boolean isCorrect() {
		return correct;
	}
	
	private void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	private void loadRect(LObject data) {
		String[] dims = data.getValue("Rect").split(",");
		// With fewer than four values, position and size stay unset.
		if (dims == null || dims.length < 4) {
			return;
		}
		
		try {
			float x = Float.parseFloat(dims[0]) / ScreenScaler.scaleFactor;
			float y = Float.parseFloat(dims[1]) / ScreenScaler.scaleFactor;
			int width = (int) (Float.parseFloat(dims[2]) / ScreenScaler.scaleFactor);
			int height = (int) (Float.parseFloat(dims[3]) / ScreenScaler.scaleFactor);
			
			setX(x);
			setY(y);
			setLayoutParams(new FrameLayout.LayoutParams(width, height));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	private void applyStyle() {
		setButtonDrawable(DrawableIds.blank);

		FrameLayout.LayoutParams lp;
		switch (style) {
			case STYLE_SMALL:
				lp = (FrameLayout.LayoutParams) getLayoutParams();
				// The small style uses the tiny drawable when either side is at most 26 px, for
				// example 40x20.
				if (lp != null && (lp.width <= SMALL_SIZE_LIMIT || lp.height <= SMALL_SIZE_LIMIT)) {
					setBackgroundResource(DrawableIds.hotspot_tiny);
				} else {
					setBackgroundResource(DrawableIds.hotspot_small);
				}
				break;
			case STYLE_MEDIUM:
				setBackgroundResource(DrawableIds.hotspot_medium);
				break;
			case STYLE_LARGE:
				setBackgroundResource(DrawableIds.hotspot_large);
				break;
		}
	}
	
	public boolean matchesChecked() {
		// True when the box is checked and correct, or unchecked and not correct.
		return correct == isChecked();
	}
}
