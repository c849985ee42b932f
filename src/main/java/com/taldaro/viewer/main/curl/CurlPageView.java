/*
 * Hosts the page-curl reading view: attach inflates the layout, hands the CurlView a
 * ViewerPageProvider and this touch listener, and registers for render and event-bus callbacks,
 * and detach undoes that. Touches reach the curl only while the page is at rest scale, and a zoom
 * swaps in a static page image inside the pinch layout. Panel, supplement, drawing and note-drag
 * events lock or unlock the scroll view and resize it to the visible content height. Most methods
 * read views found in attach, and the attached flag guards touch, pause, resume and render
 * callbacks.
 */
package com.taldaro.viewer.main.curl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldaro.model.DrawingLoadEvent;
import com.taldaro.model.EventBus;
import com.taldaro.model.NoteDragStartEvent;
import com.taldaro.model.NoteDragEndEvent;
import com.taldaro.model.ViewHolder;
import com.taldaro.model.ViewWrapper;
import com.taldaro.view.LockableScrollView;
import com.taldaro.view.PinchPageLayout;
import com.taldaro.view.PinchZoomLayout;
import com.taldaro.view.ZoomListener;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.cache.PageOverlay;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.cache.RenderListener;
import com.taldaro.viewer.layer.LinkLayer;
import com.taldaro.viewer.layer.NoteLayer;
import com.taldaro.viewer.layer.QuizLayer;
import com.taldaro.viewer.main.BasePageView;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.pen.PenDrawingView;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;
import com.taldaro.viewer.supplement.SupplementLayouts;
import com.taldaro.viewer.view.DrawerView;
import com.squareup.otto.Subscribe;

@SuppressLint("ClickableViewAccessibility")
public class CurlPageView extends BasePageView implements
        View.OnTouchListener, ZoomListener {
    // Layout
    private ViewGroup container;
    private Context context;
    private PinchPageLayout pinchLayout;

    /**
     * Created fresh in each onDrawingStart and removed from drawingContainer in
     * onDrawingCompleted.
     */
    private PenDrawingView penLayer;
    private FrameLayout drawingContainer;
    /**
     * Package-private so PageViewListener can point it at the rendering page.
     */
    NoteLayer noteLayer;

    /**
     * Package-private because HeightUpdateTask, ScrollTask and PageViewListener reach these
     * through the page view.
     */
    LockableScrollView scrollView;
    LinkLayer linkLayer;
    QuizLayer quizLayer;
    private ViewerPageProvider pageProvider;

    // PageImage
    private FrameLayout pageFrame;

    /**
     * Shown inside pageFrame only between onZoomStart and onZoomEnd.
     */
    private ImageView pageImage;
    private ImageView bookmarkView;
    private PageRenderer renderer;
    private RenderHandler renderHandler;
    /**
     * Registered with renderHandler in attach and removed in detach.
     */
    private RenderListener pageListener = new PageViewListener(this);

    /**
     * Minimum supplement sheet height, read in attach and subtracted in getContentHeight.
     */
    private int supplementHeight = 0;
    /**
     * True between attach and detach, and checked before using views that exist only then.
     */
    private boolean attached = false;
    /**
     * True from onDrawingStart to onDrawingCompleted, and while set onTouch ignores input.
     */
    private boolean drawing = false;

    private CurlView curlView;

    /**
     * Only stores references and fetches the renderer and render handler through getInstance; no
     * views exist until attach.
     */
    public CurlPageView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        renderer = PageRenderer.getInstance(this.context);
        renderHandler = RenderHandler.getInstance(this.context);
    }

    @Override
    public void onResume() {
        // curlView is assigned in attach, so resume is skipped until then.
        if (attached) {
            curlView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (attached) {
            curlView.onPause();
            // Leaving the screen drops any zoom, so the page returns at rest scale.
            pinchLayout.resetZoom();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event even when it is ignored.
        if (!attached) {
            return true;
        }

        if (drawing) {
            return true;
        }

        // Three or more pointers match no case and are dropped.
        switch (event.getPointerCount()) {
            case 1:
                // Pass scroll gesture only when page is at the default scale.
                if (pinchLayout.getScale() == PinchZoomLayout.restScale) {
                    // At any other scale one-finger touches reach neither the curl nor the pinch
                    // layout through this listener.
                    curlView.handleTouch(event);
                    pinchLayout.onTouch(v, event);
                }
                break;
            case 2:
                // Two fingers go only to the pinch layout, so a pinch never curls the page.
                pinchLayout.onTouch(v, event);
                break;
        }
        return true;
    }

    @Override
    public void attach() {
        int offsetY = ScreenScaler.offsetY;
        int offsetX = ScreenScaler.offsetX;

        // Inflating with container as the root attaches the views and returns container, so the
        // lookups below search it.
        View layout = LayoutInflater.from(context).inflate(
                LayoutIds2.curl_page_view, container);
        supplementHeight = SupplementLayouts.getMinSheetHeight(context);

        renderHandler.addListener(pageListener);

        // Scroll
        scrollView = (LockableScrollView) layout.findViewById(IdRes.scroll_view);

        // Links and Quiz
        linkLayer = (LinkLayer) layout.findViewById(IdRes.link_layer);
        // The arguments give offsetY as left and right padding and offsetX as top and bottom
        // padding, and every overlay uses the same order so they stay aligned.
        linkLayer.setPadding(offsetY, offsetX, offsetY, offsetX);

        quizLayer = (QuizLayer) layout.findViewById(IdRes.quiz_layer);
        quizLayer.setPadding(offsetY, offsetX, offsetY, offsetX);

        noteLayer = (NoteLayer) layout.findViewById(IdRes.note_layer);

        // Pinch layout
        pinchLayout = (PinchPageLayout) layout
                .findViewById(IdRes.pinch_layout);
        pinchLayout.setZoomListener(this);

        // Page image
        pageFrame = (FrameLayout) layout.findViewById(IdRes.page_frame);
        pageImage = (ImageView) layout.findViewById(IdRes.page_image);
        bookmarkView = (ImageView) layout.findViewById(IdRes.bookmark_view);
        bookmarkView.setPadding(offsetY, offsetX, offsetY, offsetX);

        drawingContainer = (FrameLayout) layout.findViewById(IdRes.drawing_container);
        drawingContainer.setPadding(offsetY, offsetX, offsetY, offsetX);

        pageProvider = new ViewerPageProvider(context);
        curlView = (CurlView) layout.findViewById(IdRes.curl_view);
        curlView.setEnabled(true);
        curlView.setOnTouchListener(this);
        curlView.setPageProvider(pageProvider);
        // The curl starts at the page the renderer reports as current.
        curlView.setCurrentIndex(renderer.getCurrentPage());
        // Deferred to the UI queue, so updatePageLayout runs after attach returns.
        curlView.post(new LayoutUpdateTask(this));

        // attached is set before registering, so event handlers that check it pass at once.
        attached = true;
        EventBus.register(this);
    }

    @Override
    public void detach() {
        // A repeated detach returns here and does nothing.
        if (!attached) {
            return;
        }

        renderHandler.removeListener(pageListener);

        pageProvider = null;

        curlView.setEnabled(false);
        curlView.setOnTouchListener(null);
        curlView.setPageProvider((PageProvider) null);
        // After this updatePageLayout, onDrawingLoad and onDrawingCompleted skip the curl through
        // their null checks.
        curlView = null;

        // Removes the inflated layout, so the next attach inflates it again.
        container.removeAllViews();
        EventBus.unregister(this);
        attached = false;
    }

    @Override
    public void updatePageLayout() {
        if (curlView != null) {
            // One LayoutParams object sized to the renderer's page is given to all five views, so
            // they overlap exactly.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) curlView
                    .getLayoutParams());
            params.width = renderer.getPageWidth();
            params.height = renderer.getPageHeight();

            pinchLayout.setLayoutParams(params);
            linkLayer.setLayoutParams(params);
            quizLayer.setLayoutParams(params);
            noteLayer.setLayoutParams(params);
            curlView.setLayoutParams(params);

            // In layout mode 2 scrolling stays locked, and other modes leave the lock as it is.
            if (renderer.getLayoutMode() == 2) {
                scrollView.setScrollLocked(true);
            }
        }
    }

    /**
     * Example: translateY 1200, a shown supplement of 300 and offsetX 20 give 1200 - 300 + 20 + 60
     * = 980, and a shown panel of 200 then gives 980 - 200 + 20 = 800.
     */
    final int getContentHeight() {
        int height = ScreenScaler.translateY;

        if (isSupplementShown()) {
            height = height - supplementHeight + ScreenScaler.offsetX + 60;
        }

        if (isPanelShown()) {
            height = height - getPanelHeight() + ScreenScaler.offsetX;
        }

        return height;
    }

    /**
     * Example: targetY 1000, content height 800, scrollY 100 and offsetX 20 give 1000 - 800 - 100
     * + 20 = 120 pixels to scroll.
     */
    private int computeScrollTarget(int scrollY, int targetY) {
        int height = getContentHeight();
        return targetY - height - scrollY + ScreenScaler.offsetX;
    }

    @Override
    public void ensureVisible(int targetY) {
        if (scrollView != null) {
            final int diff = computeScrollTarget(scrollView.getScrollY(),
                    targetY);
            // Zero or below means the target is already visible, so this method never scrolls up.
            if (diff > 0) {
                scrollView.post(new ScrollTask(this, diff));
            }
        }
    }

    @Override
    public void onPageRendered(int pageIndex, Bitmap image) {
        if (!attached) {
            return;
        }

        // Bitmaps for other pages are ignored, and only the current page updates the curl.
        if (renderer.getCurrentPage() == pageIndex) {
            curlView.setPageBitmap(image);
        }
    }

    @Override
    public void onZoom(float x, float y) {
    }

    @Override
    public void onPanelChanged(boolean search) {
        super.onPanelChanged(search);

        if (renderer.getLayoutMode() == 2) {
            scrollView.setScrollLocked(true);
        } else {
            // While zoomed, the lock is left unchanged.
            if (pinchLayout.getScale() == PinchZoomLayout.restScale) {
                scrollView.setScrollLocked(isPanelShown() || search);
            }

            // A search change delays the resize by 320 ms, and otherwise it runs on the next pass
            // of the queue.
            long delay = search ? 320L : 0L;
            scrollView.postDelayed(new HeightUpdateTask(this), delay);
        }
    }

    @Override
    public void onSupplementChanged(boolean search) {
        super.onSupplementChanged(search);

        if (renderer.getLayoutMode() == 2) {
            scrollView.setScrollLocked(true);
        } else {
            ViewGroup.LayoutParams params = scrollView
                    .getLayoutParams();
            // Unlike onPanelChanged, the height is applied at once and not posted.
            params.height = getContentHeight();
            scrollView.setLayoutParams(params);
            scrollView.setScrollLocked(isSupplementShown() || search);
        }
    }

    /**
     * Puts the current page bitmap and bookmark overlay in pageFrame and enables pinch touch, and
     * onZoomEnd hides the frame and disables touch again.
     */
    @Override
    public void onZoomStart() {
        int page = renderer.getCurrentPage();
        renderer.showPage(pageImage, page);
        PageOverlay.setPageImage(context, bookmarkView, page);

        pageFrame.setVisibility(View.VISIBLE);
        pinchLayout.setTouchEnabled(true);
    }

    @Override
    public void onZoomEnd() {
        if (renderer.getLayoutMode() == 2) {
            scrollView.setScrollLocked(true);
        } else {
            // Outside mode 2 the lock after zooming follows only whether the supplement is shown.
            scrollView.setScrollLocked(isSupplementShown());
        }

        pinchLayout.setTouchEnabled(false);
        pageFrame.setVisibility(View.GONE);
    }

    /**
     * Unlocks scrolling and, for a DrawerView, adds a new pen layer and hides the bookmark while
     * the drawer attaches to drawingContainer.
     */
    @Override
    @Subscribe
    public void onDrawingStart(ViewWrapper event) {
        if (scrollView != null) {
            scrollView.setScrollLocked(false);
        }

        if (event != null && event.view != null) {
            if (event.view instanceof DrawerView) {
                DrawerView drawerView = (DrawerView) event.view;

                penLayer = new PenDrawingView(context);
                drawingContainer.addView(penLayer);

                bookmarkView.setVisibility(View.GONE);
                drawerView.attachDrawer(drawingContainer);
            }
        }

        // Set even when the event has no DrawerView, so touches stop either way.
        drawing = true;
    }

    @Override
    @Subscribe
    public void onDrawingLoad(DrawingLoadEvent event) {
        if (curlView != null) {
            // During drawing the curl shows the renderer's spread bitmap and not a single page.
            curlView.setPageBitmap(renderer.getSpreadBitmap());
        }
    }

    /**
     * Relocks scrolling only at rest scale, restores the current page bitmap, removes the pen
     * layer, and for a DrawerView detaches it and shows a refreshed bookmark.
     */
    @Override
    @Subscribe
    public void onDrawingCompleted(ViewHolder event) {
        if (scrollView != null) {
            if (pinchLayout.getScale() == PinchZoomLayout.restScale) {
                scrollView.setScrollLocked(true);
            }
        }

        if (curlView != null) {
            Bitmap image = renderer.getCurrentBitmap();
            curlView.setPageBitmap(image);
        }

        if ((drawingContainer != null) && (penLayer != null)) {
            drawingContainer.removeView(penLayer);
        }

        if (event != null && event.view != null) {
            if (event.view instanceof DrawerView) {
                DrawerView drawerView = (DrawerView) event.view;

                drawerView.detach();

                PageOverlay.setPageImage(context, bookmarkView,
                        renderer.getCurrentPage());

                bookmarkView.setVisibility(View.VISIBLE);
            }
        }
        // Cleared last, so onTouch resumes only after the layers are restored.
        drawing = false;
    }

    /**
     * Resets any zoom, moves the curl to the new page, then posts page-changed and render-page
     * messages for it.
     */
    @Override
    @Subscribe
    public void onPageJump(PageNavigateEvent event) {
        if (attached && (pinchLayout != null)) {
            if (pinchLayout.getScale() != PinchZoomLayout.restScale) {
                pinchLayout.resetZoom();
            }
        }

        if (curlView != null) {
            curlView.setCurrentIndex(event.page);
        }

        // These posts run even when detached and curlView is null.
        renderHandler.postMessage(RenderHandler.MSG_PAGE_CHANGED, event.page);
        renderHandler.postMessage(RenderHandler.MSG_RENDER_PAGE, event.page);
    }

    @Subscribe
    public void onNoteDragStart(NoteDragStartEvent event) {
        // Dragging a note unlocks scrolling whatever the layout mode or zoom.
        scrollView.setScrollLocked(false);
    }

    @Subscribe
    public void onNoteDragStop(NoteDragEndEvent event) {
        // Relocks scrolling whatever the layout mode or zoom.
        scrollView.setScrollLocked(true);
    }

}
