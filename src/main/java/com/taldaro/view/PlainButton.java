/*
 * A Button subclass that adds nothing and offers only the code-only constructor.
 */
package com.taldaro.view;

import android.content.Context;
import android.widget.Button;

public class PlainButton extends Button {

	public PlainButton(Context context) {
		super(context);
	}

}
