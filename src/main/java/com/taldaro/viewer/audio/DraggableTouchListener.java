/*
 * Moves a view with the finger inside a rectangle and tracks its left-top corner in the parent's
 * coordinates. A press starts dragging and brings the view to front. Each move shifts the view by
 * the finger's travel, and release ends the drag. onTouch consumes the release only when the view
 * moved more than the touch slop since the previous release, so a tap still reaches the view's
 * click handling. Subclasses extend onPress and onRelease and call updateBounds.
 */
package com.taldaro.viewer.audio;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.taldaro.util.RangeUtils;
import com.taldaro.viewer.ScreenScaler;

/**
 * Touch listener that lets a view be dragged within bounds
 */
public abstract class DraggableTouchListener implements View.OnTouchListener{

    private static final int MODE_IDLE = 1000;
    private static final int MODE_DRAGGING = 1001;

    /**
     * Allowed range for the left-top corner. It stays all zero until updateBounds sets it, and
     * until then dragging is pinned to the origin.
     */
    private Rect bounds;
    private PointF position;
    private PointF lastPosition;
    /**
     * (-1, -1) means no anchor. Otherwise it holds the touch point inside the view where the press
     * landed.
     */
    private PointF anchor;
    private View view;

    private int mode = MODE_IDLE;
    /**
     * The constructor replaces this with the platform's scaled touch slop.
     */
    private int touchSlop = 30;

    public DraggableTouchListener(View v, int x, int y) {

        ViewConfiguration config = ViewConfiguration.get(v.getContext());
        this.touchSlop = config.getScaledTouchSlop();

        // in pixel
        anchor = new PointF(-1.0F, -1.0F);
        position = new PointF(x, y);
        lastPosition = new PointF(x, y);
        bounds = new Rect();
        view = v;
        view.setOnTouchListener(this);

        // prepare
        view.setX(Math.max(x, 0));
        view.setY(Math.max(y, 0));
    }

    public void attach() {
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    public void detach() {
        if (view != null) {
            view.setOnTouchListener(null);
        }
    }

    // ------------------------------------------
    // Getters, setters
    // ------------------------------------------
    public void updateBounds(boolean madeUpper, int spreadMode,
                             int pageWidth, int pageHeight){
        // Spread modes other than 1 and 2 leave the bounds unchanged. Right and bottom subtract
        // the item size so the whole item stays inside. For example, pageWidth 800, offsetY 40 and
        // itemWidth 60 in mode 1 give left 40 and right 700.
        switch (spreadMode){
            // single page
            case 1:
                bounds.left = ScreenScaler.offsetY;
                bounds.top = ScreenScaler.offsetX;
                bounds.right = pageWidth - ScreenScaler.offsetY - BaseOverlayView.itemWidth;
                bounds.bottom = pageHeight - ScreenScaler.offsetX - BaseOverlayView.itemHeight;
                break;
            // spread
            case 2:
                bounds.top = ScreenScaler.offsetX;
                bounds.bottom = ScreenScaler.offsetX + pageHeight - BaseOverlayView.itemHeight;
                // When madeUpper is true the range is shifted by offsetY; otherwise it runs from 0
                // across one page width.
                if ( madeUpper ) {
                    bounds.left = ScreenScaler.offsetY;
                    bounds.right = ScreenScaler.offsetY + pageWidth - BaseOverlayView.itemWidth;
                }else {
                    bounds.left = 0;
                    bounds.right = pageWidth - BaseOverlayView.itemWidth;
                }
                break;
        }
    }

    public PointF getPosition() {
        return position;
    }

    public float getPositionX(){
        return position.x;
    }

    public float getPositionY() {
        return position.y;
    }

    // move a view to front of view group
    private void bringToFront(View v) {
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                // Removing and re-adding the view puts it last among its siblings, so it draws on
                // top. This also detaches it from the window briefly.
                parent.removeView(v);
                parent.addView(v);
            }
        }
    }

    /**
     * Handle touch events on the draggable view
     * @param v The dragged view
     * @param event Touch event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // whether we have dragged enough
        boolean moved = false;

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                onPress(v, event);
                v.setActivated(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if ( mode == MODE_DRAGGING)
                    onDrag(v, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the release decides the result. Returning true consumes it, so the view's
                // click handling does not treat a drag as a click.
                moved = checkMoved();
                if ( mode == MODE_DRAGGING )
                    onRelease(event);
                v.setActivated(false);
                break;
        }

        return moved;
    }

    public void onPress(View v, MotionEvent event){
        mode = MODE_DRAGGING;

        anchor.x = event.getX();
        anchor.y = event.getY();

        // bring to front in relation to other views
        bringToFront(v);
    }

    public void onDrag(View v, MotionEvent event){

        // A move that arrives without a press sets the anchor here, so its first step is zero.
        if ( anchor.x == -1.0F &&
                anchor.y == -1.0F ) {
            anchor.x = event.getX();
            anchor.y = event.getY();
        }

        // new position of button, origin at touch point
        float dx = event.getX() - anchor.x;
        float dy = event.getY() - anchor.y;

        // Touch coordinates are relative to the view, which follows the finger, so the anchor
        // stays fixed. For example, with anchor x 20 a touch at x 35 moves the view 15 px right,
        // after which the finger is back at x 20 inside the view.
        position.x += dx;
        position.y += dy;

        // avoid clipping on screen
        position.x = RangeUtils.clamp(bounds.left, position.x, bounds.right);
        position.y = RangeUtils.clamp(bounds.top, position.y, bounds.bottom);

        v.setX(position.x);
        v.setY(position.y);
    }

    /**
     * Fired when finger is released
     */
    public void onRelease(MotionEvent event){
        mode = MODE_IDLE;

        // release X, Y
        anchor = new PointF(-1.0F, -1.0F);
    }

    /**
     * See whether finger has dragged out of zone
     */
    private boolean checkMoved(){
        // Compares against the position saved at the previous release. For example, with a slop of
        // 24 a 30 px horizontal move counts as moved.
        boolean moved = Math.abs(position.x - lastPosition.x) > touchSlop ||
                Math.abs(position.y - lastPosition.y) > touchSlop;

        lastPosition.x = position.x;
        lastPosition.y = position.y;

        return moved;
    }
}
