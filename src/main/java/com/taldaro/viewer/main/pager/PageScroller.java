/*
 * Holds one pending vertical scroll: scheduleScroll only records the page and offset,
 * setScrollView names the target, and applyPendingScroll hands both to a PageScrollTask on the
 * view's queue.
 */
package com.taldaro.viewer.main.pager;

import android.os.Handler;

import com.taldaro.view.LockableScrollView;

public class PageScroller {

    private static final int SCROLL_DELAY_MS = 48;

    public int pendingY = -1;
    public int pendingPage = -1;
    public boolean pending = false;
    public LockableScrollView scrollView = null;

    public void postScroll(Runnable task) {
        // new Handler() binds to the calling thread's Looper, so callers need one; the task runs
        // 48 ms later.
        new Handler().postDelayed(task, SCROLL_DELAY_MS);
    }

    public void scheduleScroll(int pageNumber, int yOffset) {
        pending = true;
        pendingPage = pageNumber;
        pendingY = yOffset;
    }

    public boolean isScrollPending() {
        return pending;
    }

    public void setScrollView(LockableScrollView view) {
        scrollView = view;
    }

    public void applyPendingScroll() {
        if (scrollView != null) {
            scrollView.post(new PageScrollTask(this));
        }
    }
}
