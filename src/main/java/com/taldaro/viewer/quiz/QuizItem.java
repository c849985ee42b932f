/*
 * Base view for one quiz question on a page, with a status-icon child showing blank, correct or
 * incorrect. bind attaches the parsed LObject and takes its Index, which together with
 * ViewerConfig.bookId and the page number keys every AnswerDao write; an item whose index is -1
 * never touches the database. Subclasses supply answer text and grading. showResult marks the item
 * answered, and saveAnswer, clearStoredAnswer and reset clear that mark, so any edit after grading
 * drops the answered state.
 */
package com.taldaro.viewer.quiz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldaro.database.AnswerDao;
import com.taldaro.database.QuizAnswer;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;

import lib.xmlparser.LObject;

public abstract class QuizItem extends FrameLayout {

    public static final String TYPE_SCORABLE = "Scorable";
    public static final String TYPE_ANSWER = "Answer";

    private int pageNumber = 0;
    private int row, column;
    private int index = -1;

    private LObject data;
    private boolean answered = false;

    private Context context;
    private ImageView statusIcon;

    public QuizItem(Context context, int pageNumber) {
        super(context);
        this.context = context;
        this.pageNumber = pageNumber;
        statusIcon = (ImageView) QuizViewUtils.createBottomImageView(context);
        // The icon is left out of the view hierarchy's saved instance state.
        statusIcon.setSaveEnabled(false);
        addView(statusIcon);
        setActivated(false);
    }

    public abstract void setAnswerText(String answerText);

    public abstract String getAnswerText();

    public abstract void loadKey();

    /**
     * @return true if an answer is inputted correctly, otherwise false
     */
    public abstract boolean isCorrect();

    /**
     * @return true if a question is graded question, otherwise false
     */
    public abstract boolean isGraded();

    public void setPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public void bind(LObject data) {
        this.index = parseIndex(data);
        this.data = data;
    }

    public LObject getData() {
        return data;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a missing (null) or non-numeric Index, so
     * both leave -1; for example "3" gives 3 and "x" gives -1.
     */
    private int parseIndex(LObject data) {
        int result = -1;
        try {
            result = Integer.parseInt(data.getValue("Index"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getIndex() {
        return index;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * Only the status icon is moved and resized; the item's own bounds are not changed here.
     */
    public void placeAt(float x, float y, int width, int height) {
        if (statusIcon != null) {
            statusIcon.setX(x);
            statusIcon.setY(y);
            statusIcon.setLayoutParams(new LayoutParams(width, height));
        }
    }

    /**
     * isCorrect decides the icon, and answered is set afterwards whatever the outcome.
     */
    public void showResult() {
        if (isCorrect()) {
            statusIcon.setImageResource(DrawableIds.quiz_correct);
        } else {
            statusIcon.setImageResource(DrawableIds.quiz_incorrect);
        }
        answered = true;
    }

    public void reset() {
        statusIcon.setImageResource(DrawableIds.quiz_blank);
        answered = false;
        clearStoredAnswer();
    }

    protected ImageView getStatusIcon() {
        return statusIcon;
    }

    protected boolean isScorable() {
        return data != null
                && data.getValue(TYPE_SCORABLE) != null
                && !data.getValue(TYPE_SCORABLE).isEmpty();
    }

    /**
     * Call only after isScorable returns true, since the Scorable value is read without a null
     * check; only the exact text "true" counts.
     */
    protected boolean isScoredCorrect() {
        return data.getValue(TYPE_SCORABLE).equals("true");
    }

    /**
     * The context must be an Activity. The item is activated even when quiz_overlay or the drag
     * handle is not found.
     */
    protected void attachOverlay(View overlay) {
        FrameLayout rootLayout = (FrameLayout) ((Activity) getContext())
                .findViewById(IdRes.quiz_overlay);
        View overlayBackground = overlay.findViewById(IdRes.overlay_drag_handle);
        if (rootLayout != null) {
            rootLayout.addView(overlay);
        }
        if (overlayBackground != null) {
            QuizViewUtils.attachDragListener(overlayBackground);
        }

        setActivated(true);
    }

    protected void detachOverlay() {
        FrameLayout rootLayout = (FrameLayout) ((Activity) getContext())
                .findViewById(IdRes.quiz_overlay);
        // Overlays are found by tag, and findViewWithTag compares with equals, so an overlay must
        // be tagged with this item's index as an Integer to be removed.
        View overlay = rootLayout.findViewWithTag(index);
        if (overlay != null) {
            rootLayout.removeView(overlay);
        }
        setActivated(false);
    }

    /**
     * Writes a graded result keyed by book, page and index; the answer text field of this record
     * is not assigned here.
     */
    public void recordResult(boolean result) {
        if (index != -1) {
            QuizAnswer record = new QuizAnswer();
            record.bookId = ViewerConfig.bookId;
            record.page = pageNumber;
            record.quizIndex = index;
            record.quizResult = result;
            AnswerDao.getInstance(context).upsertAnswer(record, false);
        }
    }

    /**
     * Each saved answer is written with quizResult false, and the answered mark is cleared even
     * when index is -1 and nothing is written.
     */
    public void saveAnswer(String answer) {
        if (index != -1) {
            QuizAnswer record = new QuizAnswer();
            record.bookId = ViewerConfig.bookId;
            record.page = pageNumber;
            record.quizIndex = index;
            record.quizAnswer = answer;
            record.quizResult = false;
            AnswerDao.getInstance(context).upsertAnswer(record, true);
        }
        answered = false;
    }

    /**
     * The stored record is deleted by book, page and index, and the answered mark is cleared
     * either way.
     */
    protected void clearStoredAnswer() {
        if (index != -1) {
            AnswerDao.getInstance(context).deleteAnswer(ViewerConfig.bookId,
                    pageNumber, index);
        }
        answered = false;
    }

}
