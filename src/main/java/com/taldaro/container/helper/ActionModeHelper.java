/*
 * Blanks the label of the platform's action-mode close button, found by its system resource name,
 * a short time after it is requested.
 */
package com.taldaro.container.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionModeHelper {

	/**
	 * Posting to targetView runs the lookup on that view's UI thread after 200 ms rather than at
	 * once.
	 */
	public static void hideCloseButtonDelayed(Activity activity, View targetView) {
		targetView.postDelayed(new ActivityHider(activity), 200);
	}

	static void hideActionModeCloseButton(Activity activity) {
		// getIdentifier returns 0 when no such id exists, and then nothing is changed.
		int resId = Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android");
		if (resId != 0) {
			View v = activity.findViewById(resId);
			// Material themes make this an ImageButton with no label to hide.
			if (v instanceof LinearLayout) {
				LinearLayout ll = (LinearLayout) v;
				// The second child is cast to TextView; its text, padding and size are all set to
				// empty or zero, so it stays in the layout but takes no space.
				View btn = ll.getChildAt(1);
				if (btn != null) {
					TextView b = (TextView) btn;
					b.setText("");
					b.setPadding(0, 0, 0, 0);
					b.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
				}
			}
		}
	}
}
