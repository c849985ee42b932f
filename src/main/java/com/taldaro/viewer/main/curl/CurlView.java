/*
 * Keeps a current page index and an optional full bitmap. On touch it loads the two pages involved
 * into turningPage and lowerPage, moves the fold with the finger, and on release either commits
 * the turn or cancels it. Page images come from pageProvider, except the current page once
 * setPageBitmap has delivered its full image. cancelCurl is the common exit, clearing the
 * direction, the progress and the fold.
 */
package com.taldaro.viewer.main.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldaro.viewer.cache.RenderHandler;

/**
 * Shows the current page and turns it with a finger: dragging from the right half folds the page
 * over to the next one, dragging from the left half brings the previous page back. A drag that
 * passes the middle turns the page; the new page is then reported with RenderHandler messages
 * MSG_PAGE_CHANGED and MSG_RENDER_PAGE, as a page jump does.
 */
public class CurlView extends View {
    /**
     * direction is set on ACTION_DOWN and decides which pages the two meshes hold and how
     * updateCurl moves the fold; NONE means a plain draw.
     */
    private static final int NONE = 0;
    private static final int FORWARD = 1;
    private static final int BACKWARD = 2;

    private PageProvider pageProvider;
    private int currentIndex = 0;
    private Bitmap currentBitmap;

    private final CurlMesh turningPage = new CurlMesh();
    private final CurlMesh lowerPage = new CurlMesh();
    private final CurlState state;
    private int direction = NONE;
    private final RectF pageRect = new RectF();

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = new CurlState(this);
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        cancelCurl();
    }

    public void setPageProvider(PageProvider provider) {
        pageProvider = provider;
        currentBitmap = null;
        invalidate();
    }

    /**
     * Clamping happens only when pages are known, so with no provider the index is kept as given;
     * the full bitmap is dropped only when the index actually changes.
     */
    public void setCurrentIndex(int index) {
        int count = getPageCount();
        if (count > 0) {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentIndex) {
            currentBitmap = null;
        }
        currentIndex = index;
        cancelCurl();
    }

    /**
     * The full image of the current page, once rendered.
     */
    public void setPageBitmap(Bitmap bitmap) {
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        currentBitmap = bitmap;
        postInvalidate();
    }

    private int getPageCount() {
        return pageProvider != null ? pageProvider.getPageCount() : 0;
    }

    private Bitmap pageAt(int index) {
        // The full image wins for the current page; other pages, or the current one before its
        // image arrives, come from the provider and may be null.
        if (index == currentIndex && currentBitmap != null && !currentBitmap.isRecycled()) {
            return currentBitmap;
        }
        return pageProvider != null ? pageProvider.getPage(index) : null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageRect.set(0, 0, w, h);
        // Both meshes share the view's full rectangle, so the fold x is in view pixels.
        turningPage.setRect(pageRect);
        lowerPage.setRect(pageRect);
    }

    /**
     * Drives the curl from a one-finger touch; the owner forwards its events here.
     */
    public boolean handleTouch(MotionEvent event) {
        float width = getWidth();
        if (width <= 0 || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state.position.set(x, event.getY());
                state.progress = 0;
                // A drag starting in the right half turns forward only if a next page exists, and
                // one in the left half turns backward only if a previous page exists; otherwise
                // direction is NONE and nothing is folded.
                if (x >= width / 2 && currentIndex < getPageCount() - 1) {
                    direction = FORWARD;
                    turningPage.setBitmap(pageAt(currentIndex));
                    lowerPage.setBitmap(pageAt(currentIndex + 1));
                } else if (x < width / 2 && currentIndex > 0) {
                    direction = BACKWARD;
                    turningPage.setBitmap(pageAt(currentIndex - 1));
                    lowerPage.setBitmap(pageAt(currentIndex));
                } else {
                    direction = NONE;
                }
                // The touch is consumed even when direction is NONE, so the later MOVE and UP
                // events still arrive here.
                updateCurl(x, width);
                return true;
            case MotionEvent.ACTION_MOVE:
                state.position.set(x, event.getY());
                updateCurl(x, width);
                return true;
            case MotionEvent.ACTION_UP:
                state.position.set(x, event.getY());
                updateCurl(x, width);
                finishCurl();
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelCurl();
                return true;
        }
        return false;
    }

    private void updateCurl(float x, float width) {
        if (direction == FORWARD) {
            // The right edge is carried to the finger, so the fold lies half way between them.
            float fold = (Math.max(0, x) + width) / 2;
            turningPage.curl(fold, false);
            state.progress = (width - x) / width;
        } else if (direction == BACKWARD) {
            // Backward, the fold follows the finger directly, clamped to 0..width, and progress
            // grows as the finger moves right: x 700 of 1000 gives 0.7.
            turningPage.curl(Math.min(width, Math.max(0, x)), false);
            state.progress = x / width;
        }
        invalidate();
    }

    private void finishCurl() {
        int turned = currentIndex;
        // Only more than half way turns the page: forward progress 0.6 moves to currentIndex + 1,
        // while exactly 0.5 keeps the current page.
        if (direction == FORWARD && state.progress > 0.5f) {
            turned = currentIndex + 1;
        } else if (direction == BACKWARD && state.progress > 0.5f) {
            turned = currentIndex - 1;
        }
        // cancelCurl runs first so the next frame draws the new page flat rather than a
        // half-folded mesh.
        cancelCurl();
        if (turned != currentIndex) {
            currentIndex = turned;
            // The full bitmap belongs to the old page, so it is dropped and the provider's quick
            // image shows until setPageBitmap delivers the new one.
            currentBitmap = null;
            invalidate();
            RenderHandler handler = RenderHandler.getInstance(getContext());
            handler.postMessage(RenderHandler.MSG_PAGE_CHANGED, turned);
            handler.postMessage(RenderHandler.MSG_RENDER_PAGE, turned);
        }
    }

    private void cancelCurl() {
        direction = NONE;
        state.progress = 0;
        turningPage.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (direction != NONE) {
            lowerPage.draw(canvas);
            turningPage.draw(canvas);
            return;
        }
        // With no curl in progress, lowerPage is reused to draw the current page whole, because it
        // is never folded.
        Bitmap page = pageAt(currentIndex);
        if (page != null) {
            lowerPage.setBitmap(page);
            lowerPage.draw(canvas);
        }
    }
}
