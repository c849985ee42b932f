/*
 * A true/false toggle: a full-size CheckBox whose background drawable shows its state, with each
 * toggle stored through saveAnswer as "true" or "false". Whether it is graded comes from the bound
 * data's Scorable value.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.taldaro.viewer.res.DrawableIds;

public class CheckboxQuiz extends QuizItem implements CompoundButton.OnCheckedChangeListener {

    public static final String TYPE_CBQ = "cbq";
    public static final String TYPE_RECT = "Rect";

    private CheckBox checkBox;

    private boolean checkedOnLoad = false;

    public CheckboxQuiz(Context context, int pageNumber) {
        super(context, pageNumber);

        checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The background drawable carries the checked look, and the blank button drawable hides
        // the platform box.
        checkBox.setBackgroundResource(DrawableIds.quiz_checkbox);
        checkBox.setButtonDrawable(DrawableIds.quiz_blank);
        checkBox.setOnCheckedChangeListener(this);

        addView(checkBox);
    }

    @Override
    public void setAnswerText(String answer) {
        if (checkBox != null) {
            // CompoundButton calls onCheckedChanged only when the state changes, so restoring
            // "true" onto an unchecked box saves "true" again, while "false" onto an unchecked box
            // saves nothing; any value but "true" unchecks.
            checkBox.setChecked("true".equals(answer));
        }

    }

    @Override
    public String getAnswerText() {
        return checkBox != null && checkBox.isChecked() ? "true" : "false";
    }

    @Override
    public void loadKey() {
        if (isGraded()) {
            checkedOnLoad = "true".equals(getData().getValue(TYPE_ANSWER));
        }
    }

    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isGraded() {
        // Graded only when Scorable is present and equals "true"; a missing or empty value gives
        // false.
        return isScorable() ? isScoredCorrect() : false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        saveAnswer(isChecked ? "true" : "false");
    }

}
