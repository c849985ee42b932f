/*
 * Lets a touched view be dragged vertically and dims it to half opacity while it is held.
 * ACTION_DOWN records the touch y and the view y, each ACTION_MOVE shifts the view by how far the
 * touch has moved since then, and ACTION_UP restores full opacity.
 */
package com.taldaro.viewer.quiz.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    private float touchStartY;
    private float viewStartY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking removes the pointer index, so extra fingers going down or up also match the
        // POINTER_DOWN and POINTER_UP cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchStartY = event.getY();
                viewStartY = view.getY();
                view.setAlpha(0.5f);
                view.setY(viewStartY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                viewStartY += event.getY() - touchStartY;
                view.setY(viewStartY);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                view.setAlpha(1f);
        }

        // Every event is consumed, so the following MOVE and UP events keep reaching this
        // listener.
        return true;
    }
}
