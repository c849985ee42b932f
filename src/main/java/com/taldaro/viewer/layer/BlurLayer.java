/*
 * Lays masked regions over a page, rebuilding its children whenever it gets a new page or was
 * cleared. Each blur entry's Rect is read as x,y,width,height in page units, divided by the screen
 * scale factor, and placed as a view with the blur mask background.
 */
package com.taldaro.viewer.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.view2.LoadingIndicator;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class BlurLayer extends PageLayer{
    private static final int MODE_NONE = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int MODE_THREE = 3;

	public BlurLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void setPage(int page){
		// Rebuilding only on a page change or after clearViews keeps a repeated setPage for the
		// same page from duplicating the regions.
		if (getPage() != page || isCleared()) {
			super.setPage(page);
			addBlurRegions(page);
		}
	}
	
	private void addBlurRegions(int page){
		ArrayList<LObject> blurs = PageInfo.getBlurs(page);
		if(blurs != null){
			Context context = getContext();
			int blurNumber = blurs.size();
			for(int i=0; i<blurNumber; i++) {
				LObject lo = blurs.get(i);
				
		    	// A malformed number skips only that region and the rest are still added. For
		    	// example, Rect "200,100,50,40" with scale factor 2 gives a 25x20 view at
		    	// (100,50).
		    	try {
		        	String rectStr = lo.getValue("Rect");
		        	String[] rects = rectStr.split(",");
		        	float x = Float.parseFloat(rects[0])/ScreenScaler.scaleFactor;
		        	float y = Float.parseFloat(rects[1])/ScreenScaler.scaleFactor;
		        	int width = (int)(Float.parseFloat(rects[2])/ScreenScaler.scaleFactor);
		        	int	height = (int)(Float.parseFloat(rects[3])/ScreenScaler.scaleFactor);
		        	LoadingIndicator img = new LoadingIndicator(context);
		        	img.setX(x);
		        	img.setY(y);
		            img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		            img.setBackgroundResource(DrawableIds.blur_mask);
		            addView(img);
		    	} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
    }

}
