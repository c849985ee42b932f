/*
 * Mutable pair of endpoints whose equality compares all four coordinates exactly, letting the line
 * drawer find a segment rebuilt from the same dot centers.
 */
package com.taldaro.viewer.quiz;

public class LineSegment {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    
    public LineSegment(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LineSegment) {
            LineSegment other = (LineSegment) obj;
            if (this.startX == other.startX &&
                this.startY == other.startY && 
                this.endX == other.endX &&
                this.endY == other.endY) return true;
        }
        return false;
    }
}
