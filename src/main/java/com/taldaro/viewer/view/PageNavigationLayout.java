/*
 * Holds the current page number, starting at 1, and a flag that setPage raises and only clearFlag
 * or resetOnChange lowers.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class PageNavigationLayout extends RelativeLayout {
    private int page = 1;
    private boolean flag = false;

    public PageNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(int newPage) {
        flag = true;
        page = newPage;
    }

    public void clearFlag() {
        flag = false;
    }

    /**
     * The argument is ignored; this only clears the flag.
     */
    public void resetOnChange(boolean isFirstPage) {
        clearFlag();
    }

    public boolean isFlagSet() {
        return flag;
    }

    public int getPage() {
        return page;
    }

    public boolean isFirstPage() {
        return page == 1;
    }
}
