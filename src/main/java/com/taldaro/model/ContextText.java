/*
 * Pairs an Android Context with a text string in two public fields.
 */
package com.taldaro.model;

import android.content.Context;

public class ContextText {
	public Context context;
	public String text;

	public ContextText(Context context, String text) {
		this.context = context;
		this.text = text;
	}
}
