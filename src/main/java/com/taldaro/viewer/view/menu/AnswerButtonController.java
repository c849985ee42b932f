/*
 * Drives an answer-check button and a companion toggle view, keeping the button's state as an
 * Integer view tag and announcing each step on the shared event bus. Per-page states arrive as
 * SizeHolder events, are stored by page, and are applied at once only when that page is visible.
 * refreshButton re-applies the enabled flags and the stored state after a page change. Clicks post
 * CheckAnswersEvent or ClearAnswersEvent, the clear sometimes behind a confirmation dialog whose
 * listeners reach back into button and typedArray. setButtonView and setCheckView must run before
 * any refresh, click or bus event, and release ends bus delivery.
 */
package com.taldaro.viewer.view.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.model.CheckAnswersEvent;
import com.taldaro.viewer.model.AnswerSheetClosedEvent;
import com.taldaro.viewer.model.ClearAnswersEvent;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.model.PositionAnim;
import com.taldaro.viewer.model.SizeHolder;
import com.taldaro.viewer.res.DimenIds;
import com.taldaro.viewer.res.LayoutIds;
import com.squareup.otto.Subscribe;

public class AnswerButtonController {
    /**
     * These values serve both as button tags and as the per-page states kept in stateMap.
     */
    public static final int UNCHECKED = -1;
    public static final int CHECKED = 1;
    public static final int WRONG = 2;
    public static final int BLANK = 3;

    private static final int STATE_INITIAL = 0;
    private static final int STATE_ACTIVE = 1;

    /**
     * TypedArray for background images
     */
    TypedArray typedArray;
    /**
     * Package-private so AnswerDialogPositiveListener can reset the background and tag after
     * confirmation.
     */
    View button;
    private View checkView;
    private Context context;
    /**
     * When true, BLANK and WRONG clicks clear at once instead of asking for confirmation.
     */
    private boolean dualMode = false;
    /**
     * Maps a page number to its last reported state; a page with no entry reads as UNCHECKED.
     */
    private SparseArray<Integer> stateMap;
    private PageRenderer renderer;

    /**
     * Registers on the bus at once, so events can arrive before the views are set; handlers that
     * touch button need setButtonView first.
     */
    public AnswerButtonController(Context context, TypedArray typedArray) {
        renderer = PageRenderer.getInstance(context);

        stateMap = new SparseArray<Integer>();
        this.typedArray = typedArray;
        this.context = context;
        dualMode = context.getResources().getBoolean(LayoutIds.answer_dual_mode);

        EventBus.register(this);
    }

    /**
     * Meant as the last call: after it typedArray is null, so applyState or a click would
     * dereference null.
     */
    public void release() {
        if (typedArray != null) {
            typedArray.recycle();
            typedArray = null;
        }

        EventBus.unregister(this);
    }

    /**
     * Returns whether the view is checked or not.
     */
    public boolean isChecked() {
        return (checkView != null) ? checkView.isSelected() : false;
    }

    /**
     * Unchecks the view.
     */
    public void uncheck() {
        // Only a RadioButton can be unchecked here; any other check view is left as is.
        if ((checkView != null) && (checkView instanceof RadioButton)) {
            ((RadioButton) checkView).setChecked(false);
        }
    }

    /**
     * Updates the button state based on the given page number.
     */
    public void refreshButton(int page) {
        // applyState runs second, so its setEnabled wins for UNCHECKED, CHECKED and BLANK; only
        // other states such as WRONG keep the enabled flag computed from the spread.
        updateEnabledState(page);
        applyState(getStoredState(page));
    }


    public void setCheckView(View view) {
        checkView = view;
    }

    public void setButtonView(View view) {
        button = view;
    }

    private void updateEnabledState(int page) {
        // Without a renderer, both views keep their current enabled flags.
        if (renderer == null) {
            return;
        }

        // PageInfo is asked about the page plus one, so page 4 checks entry 5; in a double spread
        // either side having quizzes or a sheet enables the view.
        if (renderer.isSingleSpread()) {
            button.setEnabled(PageInfo.hasQuizzes(page + 1));
            checkView.setEnabled(PageInfo.hasAnswerSheet(page + 1));
        } else {
            int left = renderer.getPreviousPage();
            int right = renderer.getNextPage();
            button.setEnabled(PageInfo.hasQuizzes(left + 1) || PageInfo.hasQuizzes(right + 1));
            checkView.setEnabled(PageInfo.hasAnswerSheet(left + 1)
                    || PageInfo.hasAnswerSheet(right + 1));
        }
    }

    /**
     * Handles click of the answer button.
     */
    public void onButtonClick(boolean checked) {
        if (!checked) {
            return;
        }

        // Unboxes the tag, so refreshButton or an event handler must have set an Integer tag
        // first; UNCHECKED falls to the default branch and does nothing.
        int tag = (Integer) button.getTag();

        switch (tag) {
            case CHECKED:
                // A CHECKED click switches to drawable 1 and tag WRONG, so the next click takes
                // the clear path.
                button.setBackgroundDrawable(typedArray.getDrawable(1));
                button.setTag(WRONG);
                EventBus.post(new CheckAnswersEvent());
                break;

            // BLANK keeps its tag and background; only the clear is requested.
            case BLANK:
                if (dualMode) {
                    EventBus.post(new ClearAnswersEvent());
                } else {
                    showConfirmDialog(tag);
                }
                break;

            case WRONG:
                if (dualMode) {
                    button.setBackgroundDrawable(typedArray.getDrawable(0));
                    button.setTag(CHECKED);
                    EventBus.post(new ClearAnswersEvent());
                } else {
                    showConfirmDialog(tag);
                }
                break;

            default:
                // Does nothing
                break;
        }
    }

    private int getStoredState(int page) {
        // Looks the page up twice; a missing entry yields UNCHECKED (-1).
        return (stateMap != null) && (stateMap.get(page) != null) ? stateMap.get(page) : UNCHECKED;
    }

    private void storeState(int page, int check) {
        if (stateMap != null) {
            stateMap.put(page, check);
        }
    }

    /**
     * Drawable 0 marks the unchecked and checked looks, and drawable 1 the blank look.
     */
    private void applyState(int state) {
        switch (state) {
            case UNCHECKED:
                button.setBackgroundDrawable(typedArray.getDrawable(0));
                button.setEnabled(false);
                break;

            case CHECKED:
                button.setBackgroundDrawable(typedArray.getDrawable(0));
                button.setEnabled(true);
                break;

            case BLANK:
                button.setBackgroundDrawable(typedArray.getDrawable(1));
                button.setEnabled(true);
                break;

            // WRONG and unknown states leave the background and enabled flag untouched but still
            // become the tag below.
            default:
                break;
        }

        // The tag is what onButtonClick later switches on.
        button.setTag(state);
    }

    /**
     * Posts the answer sheet event for the current page when checked,
     * otherwise the answer sheet closed event.
     */
    public void postAnswerResult(boolean checked) {
        if (checked) {
            // With no renderer this posts a PositionAnim for page -1.
            int page = findCurrentAnswer();
            EventBus.post(new PositionAnim(page));
        } else {
            EventBus.post(new AnswerSheetClosedEvent());
        }
    }

    /**
     * In a double spread this prefers the left page when it has an answer sheet, then the right,
     * else the current page. It returns -1 only when renderer is null.
     */
    private int findCurrentAnswer() {
        int page = UNCHECKED;

        if (renderer != null) {
            page = renderer.getCurrentPage();

            if (renderer.isSpreadDouble()) {
                if (PageInfo.hasAnswerSheet(renderer.getPreviousPage() + 1)) {
                    page = renderer.getPreviousPage();
                } else if (PageInfo.hasAnswerSheet(renderer.getNextPage() + 1)) {
                    page = renderer.getNextPage();
                }
            }
        }

        return page;
    }

    private void showConfirmDialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Cancelable, so dismissing by back leaves the tag and state unchanged; only the positive
        // listener acts on the captured type.
        builder.setTitle(context.getString(DimenIds.answer_confirm_title));
        builder.setMessage(context.getString(DimenIds.answer_confirm_message)).setCancelable(true);
        builder.setPositiveButton(context.getString(DimenIds.confirm),
                new AnswerDialogPositiveListener(this, type));
        builder.setNegativeButton(context.getString(DimenIds.cancel),
                new AnswerDialogNegativeListener(this));

        builder.show();
    }

    @Subscribe
    public void onSetCheckable(AnswerEnteredEvent event) {
        // Makes the button checkable: the next click posts CheckAnswersEvent. The stored per-page
        // state is not updated.
        button.setBackgroundDrawable(typedArray.getDrawable(0));
        button.setTag(CHECKED);
    }

    @Subscribe
    public void onUpdateCheckState(SizeHolder sizeHolder) {
        // The width field carries the page number and the height field carries the state.
        int page = sizeHolder.width;
        int state = sizeHolder.height;

        storeState(page, state);

        // The state is always stored, but it is drawn only if the page is visible now; otherwise
        // refreshButton applies it later.
        if ((renderer != null) && renderer.isPageVisible(page)) {
            applyState(state);
        }
    }

    @Subscribe
    public void onAnswerSheetClosed(AnswerSheetClosedEvent event) {
        // Deselects the view and clears its RadioGroup, so isChecked returns false and no radio in
        // the group stays checked.
        if (checkView != null) {
            checkView.setSelected(false);
            ViewParent parent = checkView.getParent();

            if ((parent != null) && (parent instanceof RadioGroup)) {
                ((RadioGroup) parent).clearCheck();
            }
        }
    }
}
