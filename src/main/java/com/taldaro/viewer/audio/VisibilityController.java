/*
 * Base for controls that show or hide one view using VISIBLE and GONE and remember the state;
 * subclasses reset their own state in refresh.
 */
package com.taldaro.viewer.audio;

import android.view.View;

public abstract class VisibilityController {

    private View view;
    /**
     * Reflects the last show or hide call, even when the view is null.
     */
    private boolean visible = false;

    public VisibilityController(View view) {
        this.view = view;
    }

    public abstract void refresh();

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        visible = true;
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
