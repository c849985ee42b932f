/*
 * Tracks a touch on a link view to show its pressed state in the LinkLayer by child index, and
 * plays the view's tagged file when the finger lifts inside the view.
 */
package com.taldaro.viewer.layer;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import lib.xmlparser.LObject;

class LinkTouchListener implements View.OnTouchListener {
    final LinkLayer layer;
    final int index;
    private Rect bounds;

    LinkTouchListener(LinkLayer layer, int index) {
        this.layer = layer;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Bounds are taken at touch-down in the parent's coordinates, so later events are
                // compared against where the view was when pressed.
                bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                layer.setChildPressed(index, true);
                break;

            case MotionEvent.ACTION_UP:
                // Event coordinates are relative to the view, and adding left and top moves them
                // into the parent's coordinates. For a view at left 100 and 50 wide, x 30 becomes
                // 130, inside [100, 150).
                if (bounds.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                    layer.playFile((LObject) v.getTag());
                }
                layer.setChildPressed(index, false);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!bounds.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY())) {
                    // Leaving the bounds clears the pressed look; moving back in does not restore
                    // it.
                    layer.setChildPressed(index, false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                layer.setChildPressed(index, false);
                break;
        }

        // Returning false leaves the event unconsumed so the view's own touch handling still runs.
        return false;
    }
}
