/*
 * Base for quiz sub-views laid out from markup: bind parses the "Rect" value into a rectangle
 * scaled down by ScreenScaler.scaleFactor, moves and sizes the view to it, then records the
 * "Index" value and the bound data. Subclasses use the rect for hit tests and centers.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.taldaro.viewer.ScreenScaler;

import lib.xmlparser.LObject;

/**
 * Sub-Views belonging to the QuizItem.
 */
public abstract class QuizItemView extends View {
    private RectF rect;
    private LObject data;
    private int index;

    public QuizItemView(Context context) {
        super(context);
    }

    public int getIndex() {
        return this.index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * applyRect runs first, so an override sees the data; if Index is not a number the rect and
     * position stay applied but data is left unset.
     */
    public void bind(LObject data) {
        try {
            applyRect(data);
            setIndex(Integer.parseInt(data.getValue("Index")));
            this.data = data;
        } catch (NumberFormatException e) { e.printStackTrace(); }
    }
    
    public LObject getData() {
        return data;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * 0 when no rect was parsed, so callers get a size without a null check.
     */
    public float getRectWidth() {
        return rect != null ? rect.width() : 0;
    }

    public float getRectHeight() {
        return rect != null ? rect.height() : 0;
    }
    
    protected void applyRect(LObject data) {
        // The four values are x, y, width and height: "200,100,40,40" with scaleFactor 2 gives
        // left 100, top 50, right 120, bottom 70.
        String[] rectDefs = data.getValue("Rect").split(",");
        if (rectDefs != null && rectDefs.length >= 4) {
            rect = new RectF();
            try {
                rect.left = Float.parseFloat(rectDefs[0]) / ScreenScaler.scaleFactor;
                rect.top = Float.parseFloat(rectDefs[1]) / ScreenScaler.scaleFactor;
                rect.right = (Float.parseFloat(rectDefs[2]) / ScreenScaler.scaleFactor) + rect.left;
                rect.bottom = (Float.parseFloat(rectDefs[3]) / ScreenScaler.scaleFactor ) + rect.top;
                setX(rect.left);
                setY(rect.top);
                // Width and height are truncated to whole pixels.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) rect.width(), (int) rect.height());
                setLayoutParams(params);
            } catch (NumberFormatException e) { e.printStackTrace(); }
        }
    }
}
