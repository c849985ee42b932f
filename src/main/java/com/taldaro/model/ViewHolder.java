/*
 * Wraps one Android View in a public field given to the constructor.
 */
package com.taldaro.model;

import android.view.View;

public class ViewHolder {
	public View view;

	public ViewHolder(View view) {
		this.view = view;
	}
}
