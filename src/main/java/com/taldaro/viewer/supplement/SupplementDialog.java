/*
 * Shows a list of image names as swipeable pages in a cancelable dialog with no title. It reuses
 * SupplementPagerAdapter and types every item as an image.
 */
package com.taldaro.viewer.supplement;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.res.ViewIds2;

import java.util.ArrayList;

/**
 * Shows supplements in a dialog rather than inside a layout.
 *
 */
public class SupplementDialog {

	public static void show(Context context, String[] names) {
		// The second argument is the theme resource for the dialog.
		Dialog alert = new Dialog(context, ViewIds2.supplement_dialog);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LockableViewPager pager = new LockableViewPager(context);
		ArrayList<SupplementItem> images = new ArrayList<SupplementItem>();
		for (String name : names) {
			images.add(new SupplementItem(SupplementSheet.VIEW_TYPE_IMAGE, name));
		}
		pager.setAdapter(new SupplementPagerAdapter(context, images));
		// The pager is 50 px narrower than the screen and fills the height of the dialog.
		alert.addContentView(pager,
				new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context) - 50,
						ViewGroup.LayoutParams.MATCH_PARENT));

		alert.setCancelable(true);
		alert.show();
	}
}
