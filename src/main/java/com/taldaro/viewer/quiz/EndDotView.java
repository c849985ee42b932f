/*
 * End dot whose hit rectangle is widened by 20 units on every side after the base class has placed
 * and sized the view, so a drag only needs to come near it to count. getCenter gives the point
 * lines end at and containsPoint tests hits against the enlarged rectangle.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.taldaro.viewer.res.DrawableIds;

import lib.xmlparser.LObject;

public class EndDotView extends QuizItemView {
    private static int HIT_PADDING = 20;
    private static boolean enlargeHitArea = true;

    public EndDotView(Context context) {
        super(context);
        super.setBackgroundResource(DrawableIds.endDot);
    }
    
    @Override
    protected void applyRect(LObject data) {
        super.applyRect(data);
        
       // Padding changes only the rect; the view's position and size were already set by
       // super.applyRect, and the center is unchanged since the growth is symmetric.
       if (EndDotView.enlargeHitArea) {
            RectF rect = getRect();
            rect.left -= EndDotView.HIT_PADDING;
            rect.right += EndDotView.HIT_PADDING;
            rect.top -= EndDotView.HIT_PADDING;
            rect.bottom += EndDotView.HIT_PADDING;
        }
    }

    public PointF getCenter() {
        PointF centerPoint = new PointF();
        centerPoint.x = getRect().left + (getRect().width() / 2f);
        centerPoint.y = getRect().top + (getRect().height() / 2f);
        return centerPoint;
    }
    
    public boolean containsPoint(float x, float y) {
        RectF rect = getRect();
        // Strict comparisons: with left 100 and right 140, x of exactly 100 misses.
        return (rect.left < x && rect.right > x && rect.top < y && rect.bottom > y);
    }
}
