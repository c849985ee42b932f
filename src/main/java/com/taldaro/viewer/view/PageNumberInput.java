package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.res.DimenIds;

/**
 * Panel that navigates to a page number entered by the user.
 */
public abstract class PageNumberInput extends PageNavigationLayout {
    public PageNumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean goToPage(String value) {
        boolean valid = false;
        try {
            // Input is 1-based and clamped at the first page, then shifted by beginningPageNum.
            // With beginningPageNum 3, "5" gives 6, and "0" or "-4" gives 2.
            int userPage = Math.max(Integer.parseInt(value) - 1, 0) + (ViewerConfig.beginningPageNum - 1);
            // Only the upper bound against the page limit is checked; larger values show the
            // out-of-range toast and return false.
            if (userPage < ViewerConfig.getMaxPage()) {
                int previous = PageRenderer.getInstance(getContext()).getCurrentPage();
                EventBus.post(new PageNavigateEvent(userPage, previous));
                valid = true;
            } else {
                Toast.makeText(getContext(), getResources().getString(DimenIds.pageOutOfRange), Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), getResources().getString(DimenIds.invalidPageNumber),
                    Toast.LENGTH_LONG).show();
        }
        return valid;
    }
}
