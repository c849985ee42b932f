package com.taldaro.viewer.quiz;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.taldaro.model.EventBus;
import com.taldaro.viewer.model.AnswerEnteredEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.res.DrawableIds;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class LineQuizView extends QuizItem {
    public static final String LINE_TAG = "cdq";

    private StartDotView[] startDots;
    private EndDotView[] endDots;
    private Context context;
    private AnswerLineDrawer lines;

    public LineQuizView(Context context, int quizIndex) {
        super(context, quizIndex);
        super.setWillNotDraw(false); // Ensure that subsequent canvas draws are called.
        this.context = context;
        lines = new AnswerLineDrawer();
    }

    /**
     * Add a new line to the current drawer. 
     * @param segment
     * The line segment to add
     * @param broadcast
     * Whether to record the changed answer
     */
    public void addLine(LineSegment segment, boolean broadcast) {
        if (lines != null) lines.addLine(segment);
        // Callers pass false while restoring saved answers.
        if (broadcast) onAnswered(getAnswerText());
    }

    /**
     * Remove a line from the canvas.
     * @param segment
     * The line segment to remove
     * @param broadcast
     * Whether to record the changed answer
     */
    public void removeLine(LineSegment segment, boolean broadcast) {
        if (lines != null) lines.removeLine(segment);
        if (broadcast) onAnswered(getAnswerText());
    }

    /**
     * Assigns the currently rendered lines for preview.
     * @param segment
     * The line to draw for preview.
     */
    public void setCurrentLine(LineSegment segment) {
        if (lines != null) lines.setCurrentLine(segment);
        // Redrawn on every drag move.
        invalidate();
    }

    /**
     * Clears the preview line.
     * <p>
     * <b>Note</b>: This does NOT remove the line drawer's selected line
     * objects. use <code>removeLine(LineSegment, boolean)</code> for removing choice
     * objects.
     * @see #removeLine(LineSegment, boolean)
     */
    public void clearCurrentLine() {
        if (lines != null) lines.clearCurrentLine();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children draw after onDraw, so the dots appear over the lines.
        if (lines != null) lines.draw(canvas);
    }

    // Places the quiz, then stretches this view over the whole parent.
    @Override
    public void setPosition(int maxWidth, int maxHeight) {
        super.setPosition(maxWidth, maxHeight);
        // The position from super.setPosition is passed on before this view moves to the origin
        // and fills the parent.
        placeAt(getX(), getY(), maxWidth, maxHeight);
        setX(0.0f);
        setY(0.0f);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    
    @Override
    public void bind(LObject data) {
        super.bind(data);
        ArrayList<LObject> startdots = data.getChildArray("startdot");
        ArrayList<LObject> enddots = data.getChildArray("enddot");
        // Both lists are required; otherwise no dots are built and no key is loaded.
        if (startdots != null && enddots != null) {
            startDots = new StartDotView[startdots.size()];
            endDots = new EndDotView[enddots.size()];
            
            // The end dots are added first.
            for (int i = 0; i < enddots.size(); i++) {
                endDots[i] = new EndDotView(context);
                endDots[i].bind(enddots.get(i));
                addView(endDots[i]);
            }

            // Then the start dots, each linked to all end dots.
            for (int i = 0; i < startdots.size(); i++) {
                startDots[i] = new StartDotView(context, this);
                startDots[i].bind(startdots.get(i));
                startDots[i].setEndDots(endDots);
                addView(startDots[i]);
            }
            // Run after all start dots are bound, since each builds its key from its own data.
            loadKey();
        }
    }

    @Override
    public void setAnswerText(String suspendData) {
        QuizAnswerFormat.restoreItems(startDots, suspendData);
        invalidate();
    }

    @Override
    public String getAnswerText() {
        return QuizAnswerFormat.serializeItems(startDots);
    }

    @Override
    public void loadKey() {
        if (startDots != null && startDots.length > 0) {
            for (StartDotView dot : startDots) dot.buildExpected();
        }
    }

    @Override
    public boolean isGraded() {
        return isScorable() ? isScoredCorrect() : true;
    }

    @Override
    public boolean isCorrect() {
        // Every start dot must be correct, so one with an empty key fails the quiz.
        for (StartDotView s : startDots) {
            if (!s.isCorrect()) return false;
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        // Clears lines and answers without saving a new answer.
        if (lines != null) lines.reset();
        if (startDots != null) {
            for (StartDotView s : startDots) s.clearAnswers();
        }
        invalidate();
    }

    private void onAnswered(String responseData) {
        // Empty answer text clears the stored answer.
        if (responseData != null && !responseData.equals("")) saveAnswer(responseData);
        else clearStoredAnswer();
        
        getStatusIcon().setImageResource(DrawableIds.statusAnswered);
        // Posted on every change, unlike CheckQuizView, which posts only when graded.
        EventBus.post(new AnswerEnteredEvent());
    }
}
