package com.taldaro.view;

import android.view.ViewParent;

/**
 * Walks up the view hierarchy of a {@link PinchBaseLayout} and stores the enclosing
 * {@link LockableViewPager} and {@link LockableScrollView} in its fields.
 */
class ParentFinderRunnable implements Runnable {

    final PinchBaseLayout target;

    ParentFinderRunnable(PinchBaseLayout target) {
        this.target = target;
    }

    @Override
    public void run() {
        ViewParent parent = target.getParent();
        // Walks up to the root, so with nested ancestors the outermost pager and scroll view win.
        // If none is found, the fields keep their values.
        while (parent != null) {
            if (parent instanceof LockableViewPager) {
                target.viewPager = (LockableViewPager) parent;
            }
            if (parent instanceof LockableScrollView) {
                target.scrollView = (LockableScrollView) parent;
            }
            parent = parent.getParent();
        }
    }
}
