/*
 * Hosts the top and bottom slide menus, a page-number check panel and an expandable audio player,
 * and coordinates which of them are visible. Two flags are the shared state: menuOpen for the
 * slide menus and audioExpanded for the audio panel. In layout mode 1 the audio panel takes the
 * bottom bar's place; in mode 2, opening either one closes the other. Page changes from
 * RenderHandler arrive through MenuPageListener and fan out via setCurrentPage. onFinishInflate
 * must wire the views before any touch, and initMenus must run before sliding works.
 */
package com.taldaro.viewer.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.RenderHandler;
import com.taldaro.viewer.model.LayoutInitializedEvent;
import com.taldaro.viewer.model.ColorHolder;
import com.taldaro.viewer.model.MediaItem;
import com.taldaro.viewer.model.AudioPanelClosedEvent;
import com.taldaro.viewer.model.TrackState;
import com.taldaro.viewer.res.AttrIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.view.audio.BaseAudioView;

public abstract class BaseMenuLayout extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private ImageView audioButton;
    private FrameLayout toggleFrame;
    private BaseAudioView audioView;
    private RelativeLayout bottomBar;
    private FrameLayout slideTab;
    private View audioHandleView;
    /**
     * These package-private fields are read and moved by MenuPositionRunnable.
     */
    RelativeBaseMenu topMenu;
    LinearBaseMenu bottomMenu;
    ImageView arrowImage;
    MenuSlideAnimator slideAnimator;
    /**
     * Set by showSlide, hideSlide and MenuPositionRunnable; it decides whether a slide tab touch
     * shows or hides.
     */
    boolean menuOpen = false;
    private boolean audioExpanded = false;
    private CheckBoxPanel pageNumberMenu;
    /**
     * 1 is the single layout and 2 the double layout; any other value counts as neither, so the
     * layout-specific branches are skipped.
     */
    private int layoutMode = 1;

    public BaseMenuLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Every page the renderer shows calls setCurrentPage, which needs the inflated menus, so
        // these callbacks are expected after onFinishInflate.
        RenderHandler.getInstance(context).addListener(new MenuPageListener(this));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        audioView      = (BaseAudioView) findViewById(IdRes.menu_audio_player);
        topMenu        = (RelativeBaseMenu) findViewById(IdRes.menu_top);
        bottomMenu     = (LinearBaseMenu) findViewById(IdRes.menu_bottom);
        pageNumberMenu = new CheckBoxPanel(getContext(), this);

        // getIdentifier returns 0 when the layout has no such id, which leaves audioHandleView
        // null; the handle animations then skip it.
        int handleId = getResources().getIdentifier("menu_audio_handle", "id", getContext().getPackageName());

        if (handleId != 0) {
            audioHandleView = findViewById(IdRes.menu_audio_handle);
        }

        audioButton = (ImageView) findViewById(IdRes.menu_audio_close);
        audioButton.setOnClickListener(this);

        toggleFrame = (FrameLayout) findViewById(IdRes.menu_audio_toggle);
        toggleFrame.setOnTouchListener(this);
        toggleFrame.setSelected(false);

        bottomBar = (RelativeLayout) findViewById(IdRes.menu_bottom_bar);
        arrowImage = (ImageView) findViewById(IdRes.menu_slide_arrow);
        slideTab = (FrameLayout) findViewById(IdRes.menu_slide_tab);
        slideTab.setOnTouchListener(this);
        slideTab.setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus registration lasts only while the view is attached; it is paired with unregister in
        // onDetachedFromWindow.
        EventBus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
    }

    protected void initMenus(int mode) {
        topMenu.initMenus(mode);
        bottomMenu.initMenus(mode);
        // The animator is created only here, so showSlide and hideSlide return early until
        // initMenus has run.
        slideAnimator = new MenuSlideAnimator(getContext(), topMenu, bottomMenu);
    }

    /**
     * The null checks let this run before inflation, in which case only layoutMode is kept.
     */
    protected void setMenuMode(int mode) {
        layoutMode = mode;

        if (bottomMenu != null) {
            bottomMenu.setViewMode(layoutMode);
        }

        if (pageNumberMenu != null) {
            pageNumberMenu.applyLayoutMode(layoutMode);
        }
    }

    protected int getMenuMode() {
        return layoutMode;
    }

    protected boolean isSingleLayout() {
        return layoutMode == 1;
    }

    protected boolean isDoubleLayout() {
        return layoutMode == 2;
    }

    public boolean isMenuShowing() {
        return ((topMenu != null) && topMenu.isAnyPanelOpen()) || ((bottomMenu != null) && bottomMenu.hasOpenPanel());
    }


    public void dismissMenus() {
        if (topMenu != null) {
            topMenu.dismissAll();
        }

        if (bottomMenu != null) {
            bottomMenu.dismissMenu();
        }
    }

    public void setCurrentPage(int index) {
        // Clamps to 0..totalPage inclusive: with totalPage 120, -3 becomes 0 and 130 becomes 120.
        index = Math.max(0, Math.min(ViewerConfig.totalPage, index));

        topMenu.setCurrentPage(index);
        topMenu.onPageChanged(index);
        bottomMenu.onPageChanged(index);
        pageNumberMenu.refreshChecked(index);
    }

    private void toggleSlide() {
        if (isSlideShown()) {
            hideSlide();
        } else {
            showSlide();
        }
    }

    private boolean isSlideShown() {
        return menuOpen;
    }

    private void showSlide() {
        if ((arrowImage == null) || (slideAnimator == null)) {
            return;
        }

        arrowImage.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_open));

        // Brings back the bottom bar and hides the audio view before sliding; in double layout an
        // expanded audio panel is then collapsed, so both are never open together.
        slideTab.setSelected(true);
        bottomBar.setVisibility(View.VISIBLE);

        toggleFrame.setSelected(false);
        audioView.setVisibility(View.GONE);

        slideAnimator.show();
        menuOpen = true;

        if (isDoubleLayout() && audioExpanded) {
            collapseMenu();
        }
    }

    private void hideSlide() {
        if ((arrowImage == null) || (slideAnimator == null)) {
            return;
        }

        arrowImage.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_close));

        slideAnimator.hide();
        menuOpen = false;

        // Closing the slides also closes any open top or bottom panel.
        if (isMenuShowing()) {
            dismissMenus();
        }
    }

    private void postLayoutUpdate() {
        // post runs MenuPositionRunnable after this call returns, so it reads bottomMenu's height
        // then, not now.
        post(new MenuPositionRunnable(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int viewId = view.getId();

        // Only ACTION_DOWN acts, and returning true consumes the whole gesture, so each press
        // toggles once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (viewId == IdRes.menu_slide_tab) {
                // In single layout, a touch while audio is expanded only collapses it, which
                // brings back the slide tab and bottom bar.
                if ((getMenuMode() == 1) && audioExpanded) {
                    collapseMenu();
                } else {
                    toggleSlide();
                }
            } else if (viewId == IdRes.menu_audio_toggle) {
                toggleAudioPanel();
            }
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Ignored unless the panel is expanded, so a stray click posts no AudioPanelClosedEvent.
        if (viewId == IdRes.menu_audio_close && audioExpanded) {
            EventBus.post(new AudioPanelClosedEvent());
            hideAudioPanel();
        }
    }

    public void showMenu(boolean transparent) {
        // Expands the audio panel and reveals its toggle, either when forced by transparent or
        // when the toggle is currently hidden.
        if (transparent || (toggleFrame != null && toggleFrame.getVisibility() == View.GONE)) {
            expandMenu();
            toggleFrame.setVisibility(View.VISIBLE);
        }
    }

    public void showAudioPanel() {
        if (toggleFrame != null) {
            toggleFrame.setVisibility(View.VISIBLE);
        }
    }

    public abstract void onAudioLinkClicked(MediaItem item);

    public void onAudioLinkBind(TrackState state) {
        if (toggleFrame != null) {
            toggleFrame.setVisibility(View.VISIBLE);
        }
    }

    public abstract void onLayoutInitialized(LayoutInitializedEvent event);

    public void onPagePerViewChanged(ColorHolder holder) {
        if (pageNumberMenu != null) {
            pageNumberMenu.updateLeftCheck(holder.color);
        }
    }

    public void hideAudioPanel() {
        // Collapses first, then removes the toggle, so the panel cannot be reopened until a show
        // call makes the toggle visible.
        collapseMenu();
        toggleFrame.setVisibility(View.GONE);
    }

    public void toggleAudioPanel() {
        // Closing goes through collapseAll, so in single layout it also hides the slide menus.
        if (audioExpanded) {
            collapseAll();
        } else {
            expandMenu();
        }
    }

    public void expandMenu() {

        // The guard keeps suspend and resume paired one-to-one with the audioExpanded flag.
        if (audioExpanded) {
            return;
        }

        audioExpanded = true;
        toggleFrame.setSelected(true);

        if (audioHandleView != null) {
            audioHandleView.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_open));
        }

        audioView.setVisibility(View.VISIBLE);
        audioView.suspend();

        // In single layout the audio panel replaces the bottom bar, and the menus are repositioned
        // by the posted runnable.
        if (isSingleLayout()) {
            slideTab.setSelected(false);
            bottomBar.setVisibility(View.GONE);
        }

        bottomMenu.dismissMenu();

        if (isSingleLayout()) {
            postLayoutUpdate();
        }

        // In double layout, opening the audio panel slides the menus away.
        if (isDoubleLayout() && menuOpen) {
            hideSlide();
        }
    }

    public void collapseMenu() {
        if (!audioExpanded) {
            return;
        }

        audioExpanded = false;
        toggleFrame.setSelected(false);

        if (audioHandleView != null) {
            audioHandleView.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_close));
        }

        audioView.setVisibility(GONE);
        audioView.resume();

        // Restores in single layout what expandMenu removed: the selected slide tab and the bottom
        // bar.
        if (isSingleLayout()) {
            slideTab.setSelected(true);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    public void collapseAll() {
        if (!audioExpanded) {
            return;
        }

        audioExpanded = false;
        audioView.resume();

        // Double layout mirrors collapseMenu. Single layout instead leaves the toggle selected and
        // the slide tab unselected, keeps the bottom bar gone and the audio view's visibility as
        // it was, and slides the menus away.
        if (isDoubleLayout()) {
            audioView.setVisibility(GONE);
            toggleFrame.setSelected(false);

            if (audioHandleView != null) {
                audioHandleView.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_close));
            }
        } else {
            slideTab.setSelected(false);
            toggleFrame.setSelected(true);

            if (audioHandleView != null) {
                audioHandleView.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.menu_close));
            }

            hideSlide();
        }
    }
}
