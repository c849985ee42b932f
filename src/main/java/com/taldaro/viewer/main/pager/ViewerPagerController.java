/*
 * Runs the paged viewer: attach inflates the pager, installs a ViewerPagerAdapter, selects the
 * renderer's current page, requests its images and registers for bus events, and detach reverses
 * this. In two-page mode pager items and page numbers differ, so setCurrentPage and
 * adjustForColumns convert between them. Images are requested as delayed RenderHandler messages.
 * PageChangeListener and NeighborPreloadTask reach back through package-private fields, and bus
 * events switch paging and scrolling off and on.
 */
package com.taldaro.viewer.main.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.model.DrawingLoadEvent;
import com.taldaro.model.EventBus;
import com.taldaro.model.QuizDragStartEvent;
import com.taldaro.model.QuizDragEndEvent;
import com.taldaro.model.NoteDragStartEvent;
import com.taldaro.model.NoteDragEndEvent;
import com.taldaro.model.ViewHolder;
import com.taldaro.model.ViewWrapper;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.main.PagerBaseController;
import com.taldaro.viewer.model.ColorHolder;
import com.taldaro.viewer.model.IndexHolder;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.model.VisibilityFlag;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds2;
import com.taldaro.viewer.view.DrawerView;
import com.squareup.otto.Subscribe;

@SuppressLint("ClickableViewAccessibility")
public class ViewerPagerController
        extends PagerBaseController
        implements View.OnTouchListener {

    /**
     * Compared with the device memory class in megabytes: 192 counts as a tablet and 128 does not;
     * only tablets get neighbour preloading.
     */
    private static final int TABLET_MIN_DP = 128;
    private static final int PRELOAD_AHEAD_MS = 160;
    private static final int PRELOAD_DELAY_MS = 240;
    private static final int FIRST_PAGE = 0;

    private Context context;
    private ViewGroup container;
    private ViewerPagerAdapter adapter;
    /**
     * Set while a drawing session is open; rebuildAdapter refuses to switch spread modes
     * meanwhile.
     */
    private boolean drawing = false;
    private boolean active = false;
    private boolean tablet = false;

    PageRenderer renderer;
    RenderHandler renderHandler;
    LockableViewPager viewPager;
    /**
     * State shared with PageChangeListener and NeighborPreloadTask: a drag clears scrollPending so
     * a queued preload does nothing, and scrollState holds the last pager scroll state.
     */
    boolean scrollPending = false;
    int pendingPage = -1;
    int scrollState;

    public ViewerPagerController(Context ctx, ViewGroup parent) {
        int memClass = StorageUtils.getMemoryClassMb(ctx);
        tablet = memClass > TABLET_MIN_DP;
        context = ctx;
        container = parent;
        renderHandler = RenderHandler.getInstance(ctx);
        renderer = PageRenderer.getInstance(ctx);
    }

    // In two-page mode the touched half decides which page is meant
    private int resolveTargetPage(int spreadMode, float x) {
        // With a pager 1000 px wide, a touch at x=300 picks the first page of the current spread
        // and x=700 the second; in one-page mode the current item is returned.
        int target = viewPager.getCurrentItem();
        if (spreadMode == 2) {
            if (viewPager.getWidth() / 2 > x) {
                target = adapter.getFirstPageAt(target);
            } else {
                target = adapter.getSecondPageAt(target);
            }
        }
        return target;
    }

    private int adjustForColumns(int spreadMode, int target) {
        int result = target;
        if (spreadMode == 2) {
            if (!ViewerConfig.isLeftBinding) {
                // Without left binding odd pages round up: page 5 gives 5/2 + 5%2 = 3, while left
                // binding gives 2.
                result = target / spreadMode + target % spreadMode;
            } else {
                result = target / spreadMode;
            }
        }
        return result;
    }

    @Override
    public View getCurrentView() {
        if (null != adapter) {
            return adapter.getCurrentView();
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (active) {
            // The listener returns true, so the pager's own onTouchEvent would not be called;
            // events are forwarded here instead, and are swallowed while inactive.
            viewPager.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void attach() {
        int spreadState = renderer.getCurrentPage();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(LayoutIds2.viewer_pager, container);
        adapter = new ViewerPagerAdapter(context, container);
        viewPager = (LockableViewPager) root.findViewById(IdRes.view_pager);
        viewPager.setCurrentItem(spreadState);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.post(new LayoutRefreshTask(this));
        active = true;
        setCurrentPage(spreadState);
        loadPageImages(spreadState);
        scheduleNeighborPreload(spreadState);
        // For page 0 the IndexHolder is posted directly, matching the MSG_PAGE_CHANGED that
        // setCurrentPage sends for page 0.
        if (spreadState == FIRST_PAGE) {
            EventBus.post(new IndexHolder(spreadState));
        }
        // Registering last means bus handlers, several of which use viewPager and adapter without
        // checks, only run after both are set up.
        EventBus.register(this);
    }

    @Override
    public void detach() {
        if (active) {
            // Clearing the adapter and pager turns the null-checked adapter calls into no-ops; the
            // inflated layout is then removed from the container.
            adapter = null;
            viewPager.setOnTouchListener(null);
            viewPager.setOnPageChangeListener(null);
            viewPager.setAdapter(null);
            viewPager = null;
            container.removeAllViews();
            EventBus.unregister(this);
        }
        active = false;
    }

    @Override
    public void applyLayoutSize() {
        if (viewPager != null) {
            FrameLayout.LayoutParams params;
            params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.width = ScreenScaler.translateX;
            params.height = ScreenScaler.translateY;
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void scrollTo(int scrollY) {
        if (null != adapter) {
            adapter.scrollPageTo(viewPager.getCurrentItem(), scrollY);
        }
    }

    @Override
    public void setPageBitmap(int position, Bitmap image) {
        if (null != adapter) {
            adapter.setPageBitmap(position, image);
        }
    }

    @Override
    public void rebuildAdapter(float x, float scrollY) {
        // The spread toggle happens only in double-page mode, and not while the note bar is
        // visible or a drawing is open.
        if (renderer.isDoublePage()) {
            if (!adapter.isNoteBarVisible() && !drawing) {
                float factor = ScreenScaler.scaleFactor;
                int spreadMode = renderer.getSpreadMode();
                int target = resolveTargetPage(spreadMode, x);
                // The page under the touch is found in the old mode, then mapped to an item for
                // the mode toggleSpread returns; going to one-page mode, the page number is used
                // as the item.
                spreadMode = renderer.toggleSpread();
                boolean wasHidden = adapter.isToolbarHidden();
                target = adjustForColumns(spreadMode, target);
                adapter = new ViewerPagerAdapter(context, container);
                adapter.onPageScrolled(target, factor * scrollY);
                viewPager.setAdapter(null);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(target);
                if (wasHidden) {
                    adapter.setToolbarHidden(true);
                }
                // While the pager is moving, images are left to PageChangeListener, which loads
                // them once scrolling reaches idle.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    loadPageImages(target);
                }
                EventBus.post(new ColorHolder(spreadMode));
            }
        }
    }

    @Override
    public void setToolbarHidden(boolean hide) {
        // These setters forward to both the base class and the current adapter, so they need
        // attach to have run.
        super.setToolbarHidden(hide);
        adapter.setToolbarHidden(hide);
    }

    @Override
    public void setNoteBarVisible(boolean visible) {
        super.setNoteBarVisible(visible);
        adapter.setNoteBarVisible(visible);
    }

    @Override
    public void setBottomOffset(int offset) {
        super.setBottomOffset(offset);
        adapter.setBottomOffset(offset);
    }

    private void setCurrentPage(int pageNumber) {
        int spreadMode = renderer.getSpreadMode();
        // Maps a page number to a pager item: in two-page mode page 5 becomes item 2 with left
        // binding and item 3 otherwise; in one-page mode the item equals the page.
        int page = pageNumber / spreadMode;
        if (!ViewerConfig.isLeftBinding) {
            page = page + pageNumber % spreadMode;
        }
        // Page 0 is reported with MSG_PAGE_CHANGED, the same message onPageSelected sends for every
        // selected page.
        if (pageNumber == FIRST_PAGE && null != renderHandler) {
            renderHandler.postMessage(RenderHandler.MSG_PAGE_CHANGED, pageNumber);
        }
        viewPager.setCurrentItem(page);
    }

    // In two-page mode both visible pages are requested from the page settings
    void loadPageImages(int pageNumber) {
        final int messageCode = RenderHandler.MSG_RENDER_PAGE;
        final int PRELOAD_BEHIND_MS = 176;
        int pageAhead = pageNumber + 1;
        // Spread modes other than 1 and 2 request nothing. In two-page mode pageNumber is ignored:
        // the renderer's next page is posted at 176 ms, and its previous page falls through to be
        // posted at 160 ms.
        switch (renderer.getSpreadMode()) {
            case 2:
                int pageBehind = renderer.getPreviousPage();
                pageAhead = renderer.getNextPage();
                if (pageAhead >= 0 && ViewerConfig.totalPage > pageAhead) {
                    renderHandler.postMessageDelayed(messageCode, pageAhead, PRELOAD_BEHIND_MS);
                }
                pageNumber = pageBehind;
                // no break
            case 1:
                // Pages outside 0..totalPage-1 are dropped: with totalPage 7, page 7 or page -1
                // posts nothing.
                if (pageNumber >= 0 && ViewerConfig.totalPage > pageNumber) {
                    renderHandler.postMessageDelayed(messageCode, pageNumber, PRELOAD_AHEAD_MS);
                }
                break;
        }
    }

    void scheduleNeighborPreload(int basePage) {
        // Only tablets in single-spread mode preload neighbours; the task checks scrollPending
        // when it fires, so a drag within 240 ms cancels it.
        if (tablet && renderer != null && renderer.isSingleSpread()) {
            scrollPending = true;
            pendingPage = basePage;
            viewPager.postDelayed(new NeighborPreloadTask(this), PRELOAD_DELAY_MS);
        }
    }

    @Override @Subscribe
    public void onDrawingStart(ViewWrapper object) {
        if (null != viewPager && null != adapter
                && object != null && object.view != null) {
            // The drawer view is handed to the adapter, and paging stays off until
            // onDrawingCompleted unbinds it.
            adapter.bindPageLayout((DrawerView) object.view);
            viewPager.setPagingEnabled(false);
        }
        // Set even when the checks above fail, so rebuildAdapter stays blocked until drawing
        // completes.
        drawing = true;
    }

    @Override @Subscribe
    public void onDrawingLoad(DrawingLoadEvent event) {}

    @Override @Subscribe
    public void onDrawingCompleted(ViewHolder object) {
        if (null != viewPager && null != adapter
                && object != null && object.view != null) {
            adapter.unbindPageLayout((DrawerView) object.view);
            viewPager.setPagingEnabled(true);
        }
        drawing = false;
    }

    @Override @Subscribe
    public void onPageJump(PageNavigateEvent event) {
        if (event.locked) {
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
        }
        setCurrentPage(event.page);
    }

    @Subscribe
    public void onNoteDragStart(NoteDragStartEvent event) {
        // Both the adapter's page scrolling and pager paging stop for the drag and come back with
        // the matching end event.
        adapter.setScrollEnabled(false);
        viewPager.setPagingEnabled(false);
    }

    @Subscribe
    public void onNoteDragStop(NoteDragEndEvent event) {
        adapter.setScrollEnabled(true);
        viewPager.setPagingEnabled(true);
    }

    @Subscribe
    public void onQuizDragStart(QuizDragStartEvent event) {
        adapter.setScrollEnabled(false);
        viewPager.setPagingEnabled(false);
    }

    @Subscribe
    public void onQuizDragEnd(QuizDragEndEvent event) {
        adapter.setScrollEnabled(true);
        viewPager.setPagingEnabled(true);
    }

    @Subscribe
    public void onLockStateChanged(VisibilityFlag flag) {
        if (viewPager != null && flag != null) {
            // Paging is off while the flag reports visible, and back on when it does not.
            viewPager.setPagingEnabled(!flag.visible);
        }
    }
}
