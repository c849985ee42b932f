/*
 * Base for the page overlay layers: it tracks which page a layer shows and whether its children
 * were cleared. setPage always removes all children first, and subclasses check getPage and
 * isCleared to rebuild only when needed.
 */
package com.taldaro.viewer.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PageLayer extends FrameLayout{
	private boolean cleared = true;
	private int page = -1;

    public PageLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPage(){
        return this.page;
    }
    public void setPage(int page){
        clearViews();
        this.page = page;
        cleared = false;
    }

    public void clearViews(){
        super.removeAllViews();
        cleared = true;
    }

    protected boolean isCleared() {
    	return cleared;
    }
}
