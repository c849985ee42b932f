/*
 * Keeps the committed answer lines and one optional preview line, and paints them all with a
 * single dark-gray, 3.5-pixel, anti-aliased paint. Lines are matched by LineSegment.equals, so two
 * segments with the same coordinates count as one.
 */
package com.taldaro.viewer.quiz;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Draws one or more line segments.
 */
public class AnswerLineDrawer {
    private ArrayList<LineSegment> lines;
    private LineSegment currentLine;
    /**
     * The preview is drawn only while this is true and currentLine is non-null.
     */
    private boolean hasCurrentLine;
    private Paint paint;

    public AnswerLineDrawer() {
        lines = new ArrayList<LineSegment>();
        paint = new Paint();
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3.5f);
        paint.setAntiAlias(true);
    }

    public void addLine(LineSegment line) {
        // contains compares coordinates, so a rebuilt segment equal to one already present is not
        // added twice.
        if (lines != null && !lines.contains(line)) lines.add(line);
    }
    
    public void removeLine(LineSegment line) {
        if (lines != null && lines.contains(line)) lines.remove(line);
    }

    public void reset() {
        hasCurrentLine = false;
        currentLine = null;
        // Clears the preview as well as every committed line.
        lines.clear();
    }

    public void setCurrentLine(LineSegment line) {
        currentLine = line;
        hasCurrentLine = true;
    }
    
    public void clearCurrentLine() {
        this.currentLine = null;
        this.hasCurrentLine = false;
    }
    
    public void draw(Canvas canvas) {
        // The preview is drawn first, so committed lines paint over it.
        if (hasCurrentLine && currentLine != null) {
            canvas.drawLine(
                    currentLine.startX, currentLine.startY, 
                    currentLine.endX, currentLine.endY, paint);
        }
        
        if (lines != null && lines.size() > 0) {
            for (LineSegment line : lines) {
                canvas.drawLine(line.startX, line.startY, line.endX, line.endY, paint);
            }
        }
    }
}
