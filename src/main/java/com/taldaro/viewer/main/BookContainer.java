/*
 * Hosts the book's page-turning view, either a page curl or a pager, and resizes itself as a panel
 * to make room for answer sheets, reference images and videos, quiz keyboards and word search. Tap
 * and pinch detectors observe touches without intercepting them, and layout changes arrive as
 * event bus events while the view is attached. currentMode stays null until setMode, which needs
 * onFinishInflate to have created both modes; the slide, release and close handlers use
 * currentMode without a null check. openPanel and closePanel share savedHeight and stateFlags.
 */
package com.taldaro.viewer.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.share.ExportTask;
import com.taldaro.viewer.main.curl.CurlPageView;
import com.taldaro.viewer.main.pager.ViewerPagerController;
import com.taldaro.viewer.model.EnabledHolder;
import com.taldaro.viewer.model.FrameSequence;
import com.taldaro.viewer.model.AnswerSheetClosedEvent;
import com.taldaro.viewer.model.KeyboardEvent;
import com.taldaro.viewer.model.NameList;
import com.taldaro.viewer.model.OffsetRepeat;
import com.taldaro.viewer.model.PositionAnim;
import com.taldaro.viewer.model.ReferenceImageClosedEvent;
import com.taldaro.viewer.model.StringHolder;
import com.taldaro.viewer.supplement.SupplementLayouts;
import com.squareup.otto.Subscribe;

public class BookContainer extends FrameLayout {
    /**
     * Milliseconds for the panel open and slide animations.
     */
    public static final int SLIDE_DURATION = 320;
    /**
     * Subtracted from the available panel height in getAvailableHeight.
     */
    public static final int HANDLE_HEIGHT = 60;

    public static final int DEFAULT_WIDTH = 320;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private ViewerPagerController scrollMode;
    private CurlPageView curlMode;
    BookMode currentMode;
    Context context;

    // Bits 0x1, 0x10 and 0x100 mark an open reference image, answer sheet and reference video.
    private int stateFlags = 0;

    /**
     * Height before the last panel open. closePanel restores it, and PanelAnimationListener uses
     * it to keep the bottom edge fixed.
     */
    int savedHeight = 0;

    public BookContainer(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        this.context = ctx;

        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));

        RenderHandler.getInstance(context).addReadyListener(new BitmapLoadListener(this));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        curlMode = new CurlPageView(context, this);
        scrollMode = new ViewerPagerController(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (currentMode != null)
            currentMode.release();

        EventBus.unregister(this);
    }

    public void resumeMode() {
        if (currentMode != null)
            currentMode.resume();
    }

    public void pauseMode() {
        if (currentMode != null)
            currentMode.pause();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getPointerCount()) {
            case 1:
                gestureDetector.onTouchEvent(e);
                break;
            default:
                // Two or more fingers: the pinch that opens the page grid.
                scaleDetector.onTouchEvent(e);
                break;
        }

        // Always false, so children still receive every touch and the detectors only observe.
        return false;
    }

    public void resetLayout() {
        if (currentMode == null) return;

        currentMode.release();
        currentMode.reset();
        // Returns to the default height that closePanel and releasePanel also use.
        setPanelHeight(ScreenScaler.translateY);
    }

    public void setMode(int mode) {
        ViewerConfig.setPageTurnMode(mode);
        // MODE_CURL selects the page-curl view, any other the pager.
        if (mode == ViewerConfig.MODE_CURL) {
            scrollMode.release();
            curlMode.reset();

            currentMode = curlMode;
        } else {
            curlMode.release();
            scrollMode.reset();

            currentMode = scrollMode;
        }
    }

    private int getAvailableHeight() {
        // Example: a minimum sheet height of 900 with offsetX 40 gives 900 - 40 - 60 = 800 pixels
        // for the panel.
        return SupplementLayouts.getMinSheetHeight(context) - ScreenScaler.offsetX - HANDLE_HEIGHT;
    }

    private void openPanel(boolean animate) {
        // Returns when any overlay flag is already set, so only the first of several overlays
        // animates. Each open handler sets its own flag after this call, which is why the first
        // open still passes.
        if (stateFlags != 0 || currentMode == null || currentMode.isPanelOpen()) return;

        // Each animated value becomes the top margin while the height shrinks by the same amount,
        // sliding the book down by the available height.
        ValueAnimator heightAnim = ValueAnimator.ofInt(0, getAvailableHeight());
        savedHeight = getHeight();
        heightAnim.addUpdateListener(new PanelAnimationListener(this));
        // A duration of 0 jumps straight to the final layout.
        heightAnim.setDuration(animate ? SLIDE_DURATION : 0).start();

        currentMode.setPanelOpen(true);
        // Page rendering stays locked until closePanel unlocks it.
        PageRenderer.getInstance(context).setLocked(true);
    }

    private void closePanel() {
        // Stays open while any other overlay flag remains set; each close handler clears its own
        // bit before calling this.
        if (stateFlags != 0) return;

        if (currentMode.isPanelOpen()) {
            setPanelLayout(0, savedHeight);
            currentMode.setPanelOpen(false);
            PageRenderer.getInstance(context).setLocked(false);
        }

        // This also runs right after the restore above unless a slide is active, so the final
        // height is ScreenScaler.translateY.
        if (! currentMode.isPanelOpen() && ! currentMode.isDragging()) {
            setPanelLayout(0, ScreenScaler.translateY);
        }
    }

    private void slidePanel(int y) {
        // Ignored while a slide is already active, so repeated events do not shrink the panel
        // twice.
        if (currentMode.isDragging()) return;

        // Example: a height of 1000 with y 300 animates down to 700 over SLIDE_DURATION.
        ValueAnimator heightAnim = ValueAnimator.ofInt(getHeight(), getHeight() - y);
        heightAnim.addUpdateListener(new PanelHeightListener(this));
        heightAnim.setDuration(SLIDE_DURATION).start();

        currentMode.setSlideDistance(y);
        currentMode.setDragging(true);
    }

    private void releasePanel(int y) {
        if (currentMode.isDragging()) {
            // Adds the slide distance back at once, without animation: 700 + 300 restores 1000.
            // This relies on the caller passing the same y used to slide.
            setPanelHeight(getHeight() + y);
            currentMode.setDragging(false);
        }

        if (! currentMode.isPanelOpen() && ! currentMode.isDragging()) {
            setPanelLayout(0, ScreenScaler.translateY);
        }
    }

    private void setDragOffset(int offset) {
        currentMode.onDrag(offset);
    }

    final void setPanelHeight(int height) {
        FrameLayout.LayoutParams panelLayout = (FrameLayout.LayoutParams)getLayoutParams();
        // Layout params are null until the view has a parent; nothing changes then.
        if (panelLayout == null) return;

        // Negative heights clamp to 0.
        panelLayout.height = Math.max(0, height);
        setLayoutParams(panelLayout);
    }

    final void setPanelLayout(int top, int height) {
        FrameLayout.LayoutParams panelLayout = (FrameLayout.LayoutParams)getLayoutParams();
        if (panelLayout == null) return;

        panelLayout.topMargin = top;
        panelLayout.height = Math.max(0, height);
        setLayoutParams(panelLayout);
    }

    @Subscribe
    public void onOpenAnswerSheet(PositionAnim position) {
        openPanel(position.animated);
        stateFlags |= 0x10;
    }

    @Subscribe
    public void onCloseAnswerSheet(AnswerSheetClosedEvent event) {
        // Clears the answer sheet bit 0x10 while keeping the other two overlay bits.
        stateFlags &= 0x11111101;
        closePanel();
    }

    @Subscribe
    public void onOpenReferenceImage(NameList urls) {
        openPanel(urls.ordered);
        stateFlags |= 1;
    }

    @Subscribe
    public void onCloseReferenceImage(ReferenceImageClosedEvent event) {
        // Clears the reference image bit 0x1 while keeping the other two overlay bits.
        stateFlags &= 0x11111110;
        closePanel();
    }

    @Subscribe
    public void onOpenReferenceVideo(FrameSequence currentSequence) {
        openPanel(currentSequence.loaded);
        stateFlags |= 0x100;
    }

    @Subscribe
    public void onCloseReferenceVideo(EnabledHolder holder) {
        // Clears the reference video bit 0x100 while keeping the other two overlay bits.
        stateFlags &= 0x11111011;
        closePanel();
    }

    @Subscribe
    public void onAnsweringQuiz(KeyboardEvent e) {
        if (e.answering) {
            slidePanel(e.offset);
            // The mode receives the drag offset even when slidePanel ignored the event because a
            // slide was already active.
            setDragOffset(e.dragOffset);
        } else {
            releasePanel(e.offset);
        }
    }

    @Subscribe
    public void onWordSearching(OffsetRepeat repeat) {
        if (repeat.repeat) {
            slidePanel(repeat.offset);
        } else {
            releasePanel(repeat.offset);
        }
    }

    @Subscribe
    public void onCaptureCurrentPage(StringHolder filename) {
        // Curl mode uses the boolean constructor. Otherwise the export captures the current mode's
        // view, which is null unless the mode overrides getView.
        if (ViewerConfig.isCurlMode()) {
            new ExportTask(context, true)
                    .setFooter(filename.text).execute();
        } else {
            new ExportTask(context, currentMode.getView())
                    .setFooter(filename.text).execute();
        }
    }
}
