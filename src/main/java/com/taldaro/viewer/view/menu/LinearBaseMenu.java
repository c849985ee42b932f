/*
 * Finds the panels belonging to the hosting activity, links each one to its menu button, and
 * toggles them for subclasses. The show and hide methods do nothing until initMenus has run,
 * because each checks its panel for null, and panels missing from the activity stay null. Each
 * show method closes a panel whose flag is set and otherwise calls setPage with the stored
 * viewMode, so one call either opens or closes. renderer and readAloudPanel are package-visible so
 * that DelayedNoteOpen can compare the current page and start reading.
 */
package com.taldaro.viewer.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taldaro.model.EventBus;
import com.taldaro.model.ViewWrapper;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.ViewerIds;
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
     * Stays 1 until setViewMode is called and is passed to setPage when a panel opens. initMenus
     * uses its own argument and does not change this field.
     */
    private int viewMode = 1;

    public LinearBaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = PageRenderer.getInstance(context);
    }

    protected void initMenus(int viewMode) {

        // The cast requires an Activity context; any other context throws ClassCastException here.
        Activity activity = (Activity) getContext();

        // The answer controller exists only when ViewerConfig.isEdu() is true. Otherwise
        // onAnswerButton, postAnswerResult and the answer term of hasOpenPanel have no effect.
        if (ViewerConfig.isEdu()) {

            TypedArray globalIds = getContext().obtainStyledAttributes(
                    new int[]{StyleableIds.answer_attr_primary, StyleableIds.answer_attr_secondary});
            answerController = new AnswerButtonController(getContext(), globalIds);
            answerController.setButtonView(findViewById(ViewerIds.menu_answer));
            answerController.setCheckView(findViewById(ViewerIds.menu_answer_sheet));
        }

        // toc
        tocView = ((TocBaseView) activity.findViewById(IdRes.toc_view));
        // The toc and search views are cast and used without a null check, so initMenus requires
        // both in the activity layout. The panels after them are optional.
        tocView.showPage(findViewById(ViewerIds.menu_toc), viewMode);


        // search
        searchView = ((TextSearchView) activity.findViewById(IdRes.search_view));
        searchView.showResultItem(findViewById(ViewerIds.menu_search), viewMode);


        // note feature
        if (activity.findViewById(IdRes.note_panel) != null
                && activity.findViewById(IdRes.note_panel) instanceof NotePanel) {

            noteView = (NotePanel) activity.findViewById(IdRes.note_panel);
            noteView.showNote(findViewById(ViewerIds.menu_note), viewMode);
        }


        // Without this panel, showReadAloud, hideReadAloud and openNoteDelayed do nothing.
        if (activity.findViewById(IdRes.read_aloud_panel) != null
                && activity.findViewById(IdRes.read_aloud_panel) instanceof ReadAloudPanel) {
            readAloudPanel = (ReadAloudPanel) activity.findViewById(IdRes.read_aloud_panel);
            readAloudPanel.attachReadToMe(findViewById(ViewerIds.menu_read_aloud), viewMode);
        }


        // pen
        if (activity.findViewById(IdRes.drawer_view) != null
                && activity.findViewById(IdRes.drawer_view) instanceof DrawerView) {

            drawerView = (DrawerView) activity.findViewById(IdRes.drawer_view);
            drawerView.bindButton(findViewById(ViewerIds.menu_pen));
        }


        // The share panel is wired only when the app defines an id resource named sns_popup,
        // because getIdentifier returns 0 when it does not.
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
            // The controller is released on detach, and the field keeps pointing at the released
            // controller.
            answerController.release();
        }
    }


    public boolean hasOpenPanel() {
        // Only present panels are asked. For the answer controller, its checked state counts as
        // open.
        return (tocView != null && tocView.isFlagSet())
                || (searchView != null && searchView.isFlagSet())
                || (noteView != null && noteView.isFlagSet())
                || (drawerView != null && drawerView.isFlagSet())
                || (readAloudPanel != null && readAloudPanel.isFlagSet())
                || (shareView != null && shareView.isFlagSet())
                || (answerController != null && answerController.isChecked());
    }

    /**
     * Closes every open panel. Clearing the selection closes the checked button's panel through
     * the menu's checked-change toggle; any panel still open after that is closed directly.
     */
    public void dismissMenu() {
        clearSelection();

        // Once any panel is open, the hide methods run for every present panel, not only the open
        // ones. The answer controller has no hide call here.
        if (hasOpenPanel()) {
            hideToc();
            hideSearch();
            hideNote();
            hideReadAloud();
            hidePen();
            hideShare();
        }
    }

    public void setViewMode(int layoutMode) {
        viewMode = layoutMode;
    }


    protected void showToc() {
        if (tocView != null) {
            if (tocView.isFlagSet()) {
                tocView.resetOnChange(true);
            } else {
                tocView.setPage(viewMode);
            }
        }
    }

    protected void hideToc() {
        if (tocView != null) {
            tocView.resetOnChange(true);
        }
    }

    protected void showSearch() {
        if (searchView != null) {
            if (searchView.isFlagSet()) {
                searchView.resetOnChange(true);
            } else {
                searchView.setPage(viewMode);
            }
        }
    }

    protected void hideSearch() {
        if (searchView != null) {
            searchView.resetOnChange(true);
        }
    }


    protected void showNote() {
        if (noteView != null) {
            if (noteView.isFlagSet()) {
                noteView.resetOnChange(true);
            } else {
                noteView.setPage(viewMode);
            }
        }
    }

    protected void hideNote() {
        if (noteView != null) {
            noteView.resetOnChange(true);
        }
    }


    protected void showReadAloud() {
        if (readAloudPanel != null) {
            if (readAloudPanel.isFlagSet()) {
                readAloudPanel.resetOnChange(true);
            } else {
                readAloudPanel.setPage(viewMode);
            }
        }
    }

    protected void hideReadAloud() {
        if (readAloudPanel != null) {
            readAloudPanel.resetOnChange(true);
        }
    }

    protected void showShare() {
        if (shareView != null) {
            if (shareView.isFlagSet()) {
                shareView.resetOnChange(true);
            } else {
                shareView.setPage(viewMode);
            }
        }
    }

    protected void hideShare() {
        if (shareView != null) {
            shareView.resetOnChange(true);
        }
    }


    protected void showPen() {
        if (drawerView != null) {
            if (drawerView.isFlagSet()) {
                drawerView.resetOnChange(true);
            } else {
                drawerView.setPage(viewMode);

                // Only the opening path posts the drawer, wrapped in a ViewWrapper, on the event
                // bus; closing posts nothing.
                EventBus.post(new ViewWrapper(this.drawerView));
            }
        }
    }

    protected void hidePen() {
        if (drawerView != null) {
            drawerView.resetOnChange(true);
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
        // Only a check posts the text, so the immediate uncheck that FunctionMenu performs posts
        // nothing.
        if (checked) {

            String text = getContext().getString(DimenIds.message_text);
            EventBus.post(new StringHolder(text));
        }
    }

    protected void openNoteDelayed(int page) {
        if (readAloudPanel != null && readAloudPanel.isEnabled()) {
            // The runnable runs on the panel 960 ms later and starts reading only if the
            // renderer's current page still equals page, so pages skipped quickly are not read.
            // Nothing is cancelled, so each page change queues its own runnable.
            readAloudPanel.postDelayed(new DelayedNoteOpen(this, page), 960);
        }
    }

    public boolean isPenShowing() {
        return drawerView != null ? drawerView.isFlagSet() : false;
    }

    /**
     * Clears the selection of the menu.
     */
    public abstract void clearSelection();


    public void onPageChanged(int pageTo) {

        // The answer button is refreshed for the new page only when the controller exists.
        if (ViewerConfig.isEdu() && answerController != null) {
            answerController.refreshButton(pageTo);
        }
    }

    @Subscribe
    protected void onPagePerViewChanged(ColorHolder holder) {

        // holder.color is compared as a pages-per-view mode, and any value other than 1 triggers
        // the check below.
        int color = holder.color;

        // the pen is closed unless one page is shown per view
        if (color != 1) {

            if (drawerView != null && drawerView.isFlagSet()) {
                drawerView.resetOnChange(true);
            }
        }
    }

    /**
     * Empty here; FunctionMenu overrides it to uncheck the answer-sheet button without firing its
     * listener.
     */
    @Subscribe
    protected void onAnswerSheetClosed(MarkerInfo item) {
    }
}
