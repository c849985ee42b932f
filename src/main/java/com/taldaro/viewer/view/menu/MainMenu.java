/*
 * Reacts to bus events. An audio link click opens the audio panel, and audio binding expands the
 * menu when the event is muted and collapses it otherwise. Layout initialization reads the
 * renderer's layout mode and passes it to setMenuMode and then to initMenus.
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.LayoutInitializedEvent;
import com.taldaro.viewer.model.ColorHolder;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.TrackState;
import com.squareup.otto.Subscribe;

public class MainMenu extends BaseMenuLayout implements View.OnTouchListener {
    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Subscribe
    public void onAudioLinkClicked(MediaItem info) {
        super.showAudioPanel();
    }

    @Override
    @Subscribe
    public void onAudioLinkBind(TrackState event) {
        super.onAudioLinkBind(event);

        if (event.muted) {
            super.expandMenu();
        } else {
            super.collapseMenu();
        }
    }

    @Override
    @Subscribe
    public void onPagePerViewChanged(ColorHolder event) {
        // Adds nothing to the inherited handler.
        super.onPagePerViewChanged(event);
    }

    @Override
    @Subscribe
    public void onLayoutInitialized(LayoutInitializedEvent event) {
        PageRenderer renderer = PageRenderer.getInstance(getContext());
        int layoutMode = renderer.getLayoutMode();

        setMenuMode(layoutMode);
        initMenus(layoutMode);
    }
}
