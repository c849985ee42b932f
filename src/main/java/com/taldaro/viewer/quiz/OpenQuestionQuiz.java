/*
 * An ungraded free-text question: tapping the item opens the shared QuizInputPopup prefilled with
 * the current text, and OpenQuestionPopupCallback feeds edits back into setAnswerFromPopup, which
 * shows and stores them. isCorrect and isGraded always return false, and loadKey does nothing.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldaro.viewer.quiz.util.QuizInputPopup;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;

public class OpenQuestionQuiz extends QuizItem implements View.OnClickListener,
        PopupOpener {

    public static final String TYPE_WOQ = "woq";

    private TextView answerView;
    private String answerText;

    private Context context;

    public OpenQuestionQuiz(Context context, int pageNumber, int dw, int dh) {
        super(context, pageNumber);
        answerView = (TextView) QuizViewUtils.createAnswerView(context,
                TYPE_WOQ, dw, dh);
        this.context = context;

        addView(answerView);
        setOnClickListener(this);
        setBackgroundResource(QuizViewUtils.getLayoutResId());
    }

    @Override
    public void setAnswerText(String answer) {
        answerText = answer;
        answerView.setText(answerText);
    }

    @Override
    public String getAnswerText() {
        // Null until an answer is set, reset runs or the popup reports text.
        return answerText;
    }

    @Override
    public void loadKey() {
    }

    @Override
    public boolean isCorrect() {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        answerText = "";
        answerView.setText(answerText);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isGraded() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.quiz_input_done) {
            detachOverlay();
        } else {
            openPopup();
        }
    }

    @Override
    public void openPopup() {
        // The popup is anchored at the item's bottom edge in its parent's coordinates, and a new
        // callback is built for each opening.
        QuizInputPopup.show(context, answerText, getY() + getHeight(),
                new OpenQuestionPopupCallback(this));
        getStatusIcon().setImageResource(DrawableIds.quiz_blank);
        setActivated(true);
    }

    /**
     * The view is updated before storage; a null or empty answer deletes the stored record instead
     * of saving an empty string, and the status icon is blanked since any earlier result no longer
     * applies.
     */
    final void setAnswerFromPopup(String answer) {
        answerText = answer;
        answerView.setText(answerText);
        if (answerText == null || answerText.equals("")) {
            clearStoredAnswer();
        } else {
            saveAnswer(answerText);
        }
        getStatusIcon().setImageResource(DrawableIds.quiz_blank);
    }
}
