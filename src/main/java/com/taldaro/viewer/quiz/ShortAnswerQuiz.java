/*
 * A short-answer question graded against a key. The bound data's Answer value is split into groups
 * and individual accepted answers, and the user's text is kept as trimmed lines. isCorrect
 * requires one line per group, with each line among the accepted answers. Editing goes through the
 * shared QuizInputPopup and ShortAnswerPopupCallback into setAnswerFromPopup.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.quiz.util.QuizInputPopup;
import com.taldaro.viewer.quiz.util.QuizViewUtils;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.IdRes;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class ShortAnswerQuiz extends QuizItem implements View.OnClickListener,
        PopupOpener {

    public static final String TYPE_SAQ = "saq";

    public static final String LINE_SEPARATOR = "\n";
    public static final String ANSWER_ITEM_SEPARATOR = ";";
    public static final String ANSWER_GROUP_SEPARATOR = ":";
    /**
     * Key text writes a literal colon or semicolon as these codes so it survives splitting;
     * normalize turns them back.
     */
    private static final String ESCAPED_COLON = "%3A";
    private static final String ESCAPED_SEMICOLON = "%3B";

    private TextView answerView;
    private ArrayList<String> correctAnswers;
    private ArrayList<String> answerGroups;
    private ArrayList<String> userLines;

    private Context context;

    public ShortAnswerQuiz(Context context, int pageNumber, int dw, int dh) {
        super(context, pageNumber);
        answerView = (TextView) QuizViewUtils.createAnswerView(context,
                TYPE_SAQ, dw, dh);
        this.context = context;

        correctAnswers = new ArrayList<>();
        answerGroups = new ArrayList<>();
        userLines = new ArrayList<>();
        addView(answerView);
        setOnClickListener(this);
        setBackgroundResource(QuizViewUtils.getLayoutResId());
    }

    @Override
    public void bind(LObject data) {
        // The key is loaded at bind time only for graded items.
        super.bind(data);

        if (isGraded()) {
            loadKey();
        }
    }

    @Override
    public void setAnswerText(String answer) {
        // Lines are appended to userLines rather than replacing it, so callers start from an empty
        // list, as setAnswerFromPopup and reset do; a null answer throws here.
        String[] lines = answer.split(LINE_SEPARATOR);
        for (String line : lines) {
            userLines.add(line.trim());
        }
        answerView.setText(answer);
    }

    @Override
    public String getAnswerText() {
        return answerView != null && answerView.getText() != null ? answerView
                .getText().toString() : null;
    }

    @Override
    public void loadKey() {
        String rawKey = getData().getValue(TYPE_ANSWER);
        if (rawKey == null) {
            return;
        }
        // Splitting comes before unescaping: the key "Seoul;Capital:Paris" gives the groups
        // "seoul;capital" and "paris" and the accepted answers seoul, capital and paris.
        for (String group : rawKey.split(ANSWER_GROUP_SEPARATOR)) {
            for (String individual : group.split(ANSWER_ITEM_SEPARATOR)) {
                individual = normalize(individual);
                correctAnswers.add(individual);
            }
            answerGroups.add(normalize(group));
        }
    }

    @Override
    public boolean isCorrect() {
        // The line count must equal the group count, and each lowercased line must be among all
        // accepted answers, with no tie to a particular group: with the key above, "Paris\nSEOUL"
        // is correct while "Paris" alone is not.
        if (userLines == null || userLines.size() != answerGroups.size()) {
            return false;
        } else {
            for (String line : userLines) {
                if (!correctAnswers.contains(line.toLowerCase())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();

        userLines.clear();
        userLines = new ArrayList<String>();
        answerView.setText("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isGraded() {
        // Graded by default: only a non-empty Scorable value other than "true" makes it ungraded.
        return isScorable() ? isScoredCorrect() : true;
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
        // The popup text is rebuilt from the stored trimmed lines, so surrounding spaces typed
        // earlier are not shown again.
        String answerText = QuizAnswerFormat.joinLines(userLines);
        QuizInputPopup.show(context, answerText, getY() + getHeight(),
                new ShortAnswerPopupCallback(this));
        getStatusIcon().setImageResource(DrawableIds.quiz_blank);
        setActivated(true);
    }

    final void setAnswerFromPopup(String answerContent) {
        // The list is replaced first because setAnswerText appends; a null answer is stored as a
        // deletion and shown as empty.
        userLines = new ArrayList<String>();

        if (answerContent == null || answerContent.equals("")) {
            clearStoredAnswer();
        } else {
            saveAnswer(answerContent);
        }
        setAnswerText(answerContent == null ? "" : answerContent);
        getStatusIcon().setImageResource(DrawableIds.quiz_blank);
    }

    private static String normalize(String rawAnswer) {
        return rawAnswer.replaceAll(ESCAPED_COLON, ":")
                .replaceAll(ESCAPED_SEMICOLON, ";").toLowerCase();
    }
}
