/*
 * Holds one Android View in a public, mutable field set at construction.
 */
package com.taldaro.model;

import android.view.View;

public class ViewWrapper {
	public View view;

	public ViewWrapper(View view) {
		this.view = view;
	}
}
