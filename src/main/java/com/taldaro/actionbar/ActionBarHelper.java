/*
 * Sets up an activity's platform action bar to show only a custom view, given either as a layout
 * resource id or as a ready View. One flag drives both the home and the up affordances. Both
 * overloads request the action-bar window feature first, so they have to run before the activity
 * sets its content view.
 */
package com.taldaro.actionbar;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.Window;

public class ActionBarHelper {

    /**
     * Shorthand that leaves both home and up display turned off.
     */
    public static void setupActionBar(Activity activity, int resource) {
        setupActionBar(activity, resource, false);
    }

    public static void setupActionBar(Activity activity, int resource, boolean home) {
        // Window.requestFeature has to come before any content is added to the window; Android
        // throws an AndroidRuntimeException otherwise.
        activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        ActionBar actionBar = activity.getActionBar();
        // When the window yields no action bar, the feature is still requested but nothing else is
        // configured.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(home);
            actionBar.setDisplayHomeAsUpEnabled(home);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

            actionBar.setCustomView(resource);
            actionBar.show();
        }
    }

    /**
     * Same setup as the resource-id overload, except that the given View itself becomes the custom
     * view.
     */
    public static void setupActionBar(Activity activity, View resource, boolean home) {
        activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(home);
            actionBar.setDisplayHomeAsUpEnabled(home);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

            actionBar.setCustomView(resource);
            actionBar.show();
        }
    }
}
