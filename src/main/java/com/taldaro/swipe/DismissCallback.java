package com.taldaro.swipe;

import android.view.View;

/**
 * The callback interface used by {@link SwipeDismissTouchListener} to inform its client
 * about a successful dismissal of the view for which it was created.
 */
public interface DismissCallback {

    /**
     * Called once the view is dismissed.
     *
     * @param dismissedView The view has been dismissed.
     */
    public void onDismissed(View dismissedView);
}
