/*
 * Deletes the access code at the confirmed list position and drops its grouped contents. If that
 * code was on screen, it loads the first remaining code, or hides the category bar and pager when
 * no code is left.
 */
package com.taldaro.container.store.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final StoreController activity;
	final int index;
	
	DeleteConfirmListener(StoreController activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String accessCode = activity.getSectionName(index);
		if(!TextUtils.isEmpty(accessCode)) {
    		activity.removeSection(accessCode);
    		// Mapping the code to null still makes hasCachedContents report nothing cached for it.
    		StoreController.cachedContents.put(accessCode, null);
    		if(accessCode.equalsIgnoreCase(activity.currentAccessCode)) {
    			activity.accessCodeIndex = 0;
    			activity.categoryId = 0;
    			if(activity.hasSections())
    				activity.loadCurrent();
    			else {
    				activity.categoryWrapper.setVisibility(View.GONE);
    				activity.contentPager.setVisibility(View.GONE);
    			}
    		}
			dialog.dismiss();
		}
	}
}
