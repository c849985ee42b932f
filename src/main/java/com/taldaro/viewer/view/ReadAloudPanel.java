/*
 * Plays a page's read-aloud audio and can turn pages automatically when playback ends.
 * startReading gathers the audio keys for the shown page, or for both pages of a two-page spread,
 * and plays the first one through MediaLauncher. If there is no audio and auto turn is on, it
 * schedules a delayed turn through PageTurnHandler. When playback completes,
 * onAudioPlayingCompleted matches the finished path against the stored keys to decide whether to
 * play the right page's audio or post a PageNavigateEvent. Any PagingInterruptedEvent stops
 * automatic turning until the next startReading. Events arrive only while the panel is attached.
 */
package com.taldaro.viewer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.MediaLauncher;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.PagingInterruptedEvent;
import com.taldaro.viewer.model.PageNavigateEvent;
import com.taldaro.viewer.model.ValueHolder;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.LayoutIds;
import com.taldaro.viewer.view.audio.AudioFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public abstract class ReadAloudPanel extends SlidingPanel {
    /**
     * Both keys live in the default shared preferences. The constructor reads them, and the
     * setters write them with commit().
     */
    public static final String READ_TO_ME_PREF = "read_to_me";
    public static final String AUTO_PAGE_TURN_PREF = "auto_page_turn";
    /**
     * Delay before an automatic turn away from a page that has no audio.
     */
    private static final int AUTO_TURN_DELAY_MS = 3000;
    /**
     * Audio keys for the left or only page, compared by resolved path when playback completes.
     */
    private ArrayList<String> currentPageKeys;
    /**
     * Audio keys for the right page of a two-page spread. In single-spread mode startReading
     * clears this list but does not refill it.
     */
    private ArrayList<String> nextPageKeys;
    /**
     * Messages with what 0 carry the target page in arg1 and -1 in arg2; startReading removes any
     * pending one first.
     */
    private Handler pageHandler = new PageTurnHandler(this);
    private boolean readToMeEnabled = false;
    private boolean autoPageTurnEnabled = false;
    /**
     * Package-private so that PageTurnHandler can check it before turning.
     */
    boolean pagingInterrupted = false;
    private SharedPreferences prefs;

    public ReadAloudPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        readToMeEnabled = prefs.getBoolean(READ_TO_ME_PREF, false);
        autoPageTurnEnabled = prefs.getBoolean(AUTO_PAGE_TURN_PREF, false);
    }

    public void attachReadToMe(View button, int modeCode) {
        super.attachTo(button, modeCode, IdRes.readToMeContent, -1);
    }

    public void attachReadToMeWithTag(View button, int modeCode, boolean isTag) {
        int resId = isTag ? resolveFieldId("readtome_tag") : -1;
        super.attachTo(button, modeCode, IdRes.readToMeContent, resId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so completion and interruption events are missed while
        // the panel is detached.
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    @Override
    public boolean isEnabled() {
        // Reports the read-to-me setting rather than the view's own enabled state.
        return readToMeEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean(READ_TO_ME_PREF, enabled).commit();
        }
        readToMeEnabled = enabled;
        // Turning reading on starts playback at the renderer's current page right away. Turning it
        // off only stores the flag.
        if (enabled) {
            PageRenderer renderer = PageRenderer.getInstance(getContext());
            startReading(renderer, renderer.getCurrentPage());
        }
    }

    public boolean isAutoPageTurn() {
        return autoPageTurnEnabled;
    }

    public void setAutoPageTurn(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean(AUTO_PAGE_TURN_PREF, enabled).commit();
        }
        autoPageTurnEnabled = enabled;
    }

    public void startReading(PageRenderer renderer, int currentPage) {
        boolean isTablet = getContext().getResources().getBoolean(LayoutIds.isTablet);
        ArrayList<String> paths = new ArrayList<String>();
        // A fresh start clears any interruption and drops a pending auto turn left from an earlier
        // page.
        pagingInterrupted = false;
        pageHandler.removeMessages(0);
        if (currentPageKeys != null) {
            currentPageKeys.clear();
        }
        if (nextPageKeys != null) {
            nextPageKeys.clear();
        }
        if (renderer.isSingleSpread()) {
            // Audio keys are looked up by 1-based page number, so index 4 asks for page 5.
            currentPageKeys = PageInfo.getAudioPaths(isTablet, currentPage + 1);
            paths.addAll(currentPageKeys);
        } else {
            // In a two-page spread the renderer's previous and next pages supply the left and
            // right keys; the currentPage argument is not used.
            int leftPageIndex = renderer.getPreviousPage();
            int rightPageIndex = renderer.getNextPage();
            currentPageKeys = PageInfo.getAudioPaths(isTablet, leftPageIndex + 1);
            nextPageKeys = PageInfo.getAudioPaths(isTablet, rightPageIndex + 1);
            paths.addAll(currentPageKeys);
            paths.addAll(nextPageKeys);
        }
        // Nothing is played or scheduled while AudioFragment reports a recent pause.
        if (!AudioFragment.isRecentlyPaused()) {
            if (paths.size() > 0) {
                speakList(paths);
            } else if (isAutoPageTurn()) {
                // The target is one page ahead in a single spread and two in a double spread, so
                // page 6 leads to 7 or 8. PageTurnHandler drops targets at or past totalPage.
                int newCurrentPage;
                if (PageRenderer.getInstance(getContext()).isSingleSpread()) {
                    newCurrentPage = currentPage + 1;
                } else {
                    newCurrentPage = currentPage + 2;
                }
                pageHandler.sendMessageDelayed(Message.obtain(pageHandler, 0,
                        newCurrentPage, -1), AUTO_TURN_DELAY_MS);
            }
        }
    }

    // plays the first non-null entry only
    private void speakList(ArrayList<String> pathKeys) {
        if (pathKeys != null && pathKeys.size() > 0) {
            for (String pathKey : pathKeys) {
                if (pathKey != null) {
                    MediaLauncher.showVideo(getContext(), pathKey, false);
                    return;
                }
            }
        }
    }

    private boolean isCurrentPage(String path) {
        if (currentPageKeys != null) {
            for (String key : currentPageKeys) {
                // Each non-null key is resolved with MediaLauncher.resolveResourcePath before it
                // is compared with the completed path.
                if (key != null && MediaLauncher.resolveResourcePath(key).equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isNextPage(String path) {
        if (nextPageKeys != null) {
            for (String key : nextPageKeys) {
                if (key != null && MediaLauncher.resolveResourcePath(key).equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onAudioPlayingCompleted(ValueHolder result) {
        if (readToMeEnabled) {
            PageRenderer renderer = PageRenderer.getInstance(getContext());
            if (autoPageTurnEnabled && !pagingInterrupted) {
                if (renderer != null) {
                    int currentPage = renderer.getCurrentPage();
                    // In a single spread, finishing the current page's audio moves one page on,
                    // bounded by totalPage. With totalPage 10, page 9 does not advance.
                    if (renderer.isSingleSpread() && isCurrentPage(result.value)) {
                        if (currentPage + 1 < ViewerConfig.totalPage) {
                            EventBus.post(new PageNavigateEvent(currentPage + 1, -1));
                        }
                    } else if (isCurrentPage(result.value)) {
                        if (nextPageKeys != null && nextPageKeys.size() > 0) {
                            speakList(nextPageKeys);
                        } else if (currentPage + 2 < ViewerConfig.totalPage) {
                            EventBus.post(new PageNavigateEvent(currentPage + 2, -1));
                        }
                    } else if (isNextPage(result.value)) {
                        if (currentPage + 2 < ViewerConfig.totalPage) {
                            EventBus.post(new PageNavigateEvent(currentPage + 2, -1));
                        }
                    }
                }
            } else {
                // When auto turn is off or paging was interrupted, a double spread still chains
                // from the left page's audio to the right page's, and no navigation happens.
                if (renderer != null && renderer.isSpreadDouble()) {
                    if (isCurrentPage(result.value)) {
                        speakList(nextPageKeys);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onPagingInterrupted(PagingInterruptedEvent event) {
        // Any PagingInterruptedEvent stops auto turning until the next startReading.
        pagingInterrupted = true;
    }
}
