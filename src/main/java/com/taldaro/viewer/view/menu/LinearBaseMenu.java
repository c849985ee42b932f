package com.taldaro.viewer.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taldaro.model.EventBus;
import com.taldaro.model.ViewWrapper;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.ColorHolder;
import com.taldaro.viewer.model.MarkerInfo;
import com.taldaro.viewer.model.StringHolder;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.res.IdRes;
import com.taldaro.viewer.res.StyleableIds;
import com.taldaro.viewer.view.DrawerView;
import com.taldaro.viewer.view.FacebookShareView;
import com.taldaro.viewer.view.NotePanel;
import com.taldaro.viewer.view.ReadAloudPanel;
import com.taldaro.viewer.view.TextSearchView;
import com.taldaro.viewer.view.TocBaseView;
import com.squareup.otto.Subscribe;

/**
 * Binds the side panels found in the host activity to this menu's buttons. Each show method
 * toggles its panel, and each hide method closes it. Panels that were not found leave these
 * methods as no-ops.
 */
public abstract class LinearBaseMenu extends LinearLayout {
    PageRenderer renderer;
    private AnswerButtonController answerController;

    private TocBaseView tocView;
    private TextSearchView searchView;
    private NotePanel noteView;
    ReadAloudPanel readAloudPanel;
    private FacebookShareView shareView;
    private DrawerView drawerView;

    /**
     * Passed to every panel open call, and defaults to 1.
     */
    private int viewMode = 1;

    public LinearBaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = PageRenderer.getInstance(context);
    }

    protected void initMenus(int viewMode) {

        // The menu must be inflated with an Activity context, or this cast throws.
        Activity activity = (Activity) getContext();

        // The answer controller exists only in edu mode. Otherwise every answer-related method
        // does nothing.
        if (ViewerConfig.isEdu()) {

            TypedArray globalIds = getContext().obtainStyledAttributes(
                    new int[]{StyleableIds.answer_attr_primary, StyleableIds.answer_attr_secondary});
            answerController = new AnswerButtonController(getContext(), globalIds);
            answerController.setButtonView(findViewById(IdRes.answer_button));
            answerController.setCheckView(findViewById(IdRes.answer_check));
        }

        // toc
        tocView = ((TocBaseView) activity.findViewById(IdRes.toc_view));
        tocView.showPage(findViewById(IdRes.toc_button), viewMode);


        // search
        searchView = ((TextSearchView) activity.findViewById(IdRes.search_view));
        searchView.showResultItem(findViewById(IdRes.search_button), viewMode);


        // note feature
        if (activity.findViewById(IdRes.note_panel) != null
                && activity.findViewById(IdRes.note_panel) instanceof NotePanel) {

            noteView = (NotePanel) activity.findViewById(IdRes.note_panel);
            noteView.showNote(findViewById(IdRes.note_button), viewMode);
        }


        if (activity.findViewById(IdRes.read_aloud_panel) != null
                && activity.findViewById(IdRes.read_aloud_panel) instanceof ReadAloudPanel) {
            readAloudPanel = (ReadAloudPanel) activity.findViewById(IdRes.read_aloud_panel);
            readAloudPanel.attachReadToMe(findViewById(IdRes.read_aloud_button), viewMode);
        }


        // pen
        if (activity.findViewById(IdRes.drawer_view) != null
                && activity.findViewById(IdRes.drawer_view) instanceof DrawerView) {

            drawerView = (DrawerView) activity.findViewById(IdRes.drawer_view);
            drawerView.bindButton(findViewById(IdRes.drawer_button));
        }


        // Sharing is wired only when the package defines an id named "sns_popup". getIdentifier
        // returns 0 when it does not.
        if (getResources().getIdentifier("sns_popup", "id", getContext().getPackageName()) != 0) {

            if (activity.findViewById(IdRes.share_view) != null
                    && activity.findViewById(IdRes.share_view) instanceof FacebookShareView) {

                shareView = (FacebookShareView) activity.findViewById(IdRes.share_view);
                shareView.showSnsMenu(renderer, findViewById(IdRes.share_button), viewMode);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (answerController != null) {
            // The controller is released on detach. Any later attach does not recreate it until
            // initMenus runs again.
            answerController.release();
        }
    }


    public boolean hasOpenPanel() {
        // A checked answer button counts as an open panel.
        return (tocView != null && tocView.isOpen())
                || (searchView != null && searchView.isOpen())
                || (noteView != null && noteView.isOpen())
                || (drawerView != null && drawerView.isOpen())
                || (readAloudPanel != null && readAloudPanel.isOpen())
                || (shareView != null && shareView.isOpen())
                || (answerController != null && answerController.isChecked());
    }

    public void setViewMode(int layoutMode) {
        // Only stores the mode for later open calls. Panels bound in initMenus keep the mode they
        // were given there.
        viewMode = layoutMode;
    }


    protected void showToc() {
        if (tocView != null) {
            if (tocView.isOpen()) {
                tocView.close(true);
            } else {
                tocView.open(viewMode);
            }
        }
    }

    protected void hideToc() {
        if (tocView != null) {
            tocView.close(true);
        }
    }

    protected void showSearch() {
        if (searchView != null) {
            if (searchView.isOpen()) {
                searchView.close(true);
            } else {
                searchView.open(viewMode);
            }
        }
    }

    protected void hideSearch() {
        if (searchView != null) {
            searchView.close(true);
        }
    }


    protected void showNote() {
        if (noteView != null) {
            if (noteView.isOpen()) {
                noteView.close(true);
            } else {
                noteView.open(viewMode);
            }
        }
    }

    protected void hideNote() {
        if (noteView != null) {
            noteView.close(true);
        }
    }


    protected void showReadAloud() {
        if (readAloudPanel != null) {
            if (readAloudPanel.isOpen()) {
                readAloudPanel.close(true);
            } else {
                readAloudPanel.open(viewMode);
            }
        }
    }

    protected void hideReadAloud() {
        if (readAloudPanel != null) {
            readAloudPanel.close(true);
        }
    }

    protected void showShare() {
        if (shareView != null) {
            if (shareView.isOpen()) {
                shareView.close(true);
            } else {
                shareView.open(viewMode);
            }
        }
    }

    protected void hideShare() {
        if (shareView != null) {
            shareView.close(true);
        }
    }


    protected void showPen() {
        if (drawerView != null) {
            if (drawerView.isOpen()) {
                drawerView.close(true);
            } else {
                drawerView.open(viewMode);

                // The drawer view is posted on the bus only when the pen opens, not when it
                // closes.
                EventBus.post(new ViewWrapper(this.drawerView));
            }
        }
    }

    protected void hidePen() {
        if (drawerView != null) {
            drawerView.close(true);
        }
    }

    protected void onAnswerButton(boolean checked) {
        if (answerController != null) {
            answerController.onButtonClick(checked);
        }
    }

    protected void postAnswerResult(boolean result) {
        if (answerController != null) {
            answerController.postAnswerResult(result);
        }
    }

    protected void showMessage(boolean checked) {
        if (checked) {

            // Posts the string resource only when checked, so an uncheck posts nothing.
            String text = getContext().getString(DimenIds.message_text);
            EventBus.post(new StringHolder(text));
        }
    }

    protected void openNoteDelayed(int page) {
        if (readAloudPanel != null && readAloudPanel.isEnabled()) {
            // Reading starts after 960 ms, and only if the panel is enabled. DelayedNoteOpen
            // checks the page again before starting.
            readAloudPanel.postDelayed(new DelayedNoteOpen(this, page), 960);
        }
    }

    public boolean isPenShowing() {
        return drawerView != null ? drawerView.isOpen() : false;
    }

    /**
     * Clears the selection of the menu.
     */
    public abstract void clearSelection();


    public void onPageChanged(int pageTo) {

        if (ViewerConfig.isEdu() && answerController != null) {
            answerController.refreshButton(pageTo);
        }
    }

    @Subscribe
    protected void onPagePerViewChanged(ColorHolder holder) {

        int color = holder.color;

        // the pen is closed unless one page is shown per view
        if (color != 1) {

            if (drawerView != null && drawerView.isOpen()) {
                drawerView.close(true);
            }
        }
    }

    @Subscribe
    protected void onAnswerSheetClosed(MarkerInfo item) {
    }
}
