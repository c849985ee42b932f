package com.taldaro.store.base;

/**
 * Provides foreground information for content loading activities.
 */
public abstract class ForegroundTracker {
    /** Status of foreground mode */
    private boolean foreground = false;

    /** Marks foreground status. */
    public void markForeground() {
        // This is only a flag. Subclasses add event bus registration around it.
        foreground = true;
    }

    /** Marks background status. */
    public void markBackground() {
        foreground = false;
    }

    /** Checks whether the activity is in the foreground. */
    public boolean isForeground() {
        return foreground;
    }
}
