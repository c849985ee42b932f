/*
 * Groups a rectangle given by left, top, right and bottom with a list of CanvasStorage path
 * points. The constructor keeps the caller's list reference, so later changes to that list show
 * through this object.
 */
package com.taldaro.viewer.model;

import com.taldaro.viewer.pen.CanvasStorage;

import java.util.ArrayList;

public class PathBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ArrayList<CanvasStorage.PathPoint> pathPoints;

    public PathBounds(int left, int top, int right, int bottom, ArrayList<CanvasStorage.PathPoint> pathPoints) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        this.pathPoints = pathPoints;
    }
}
