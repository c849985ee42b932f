/*
 * Start dot a learner drags from: moving previews a line to the finger, snapped to an end dot's
 * center when over one, and releasing on an end dot toggles that pairing in answers, which is
 * keyed by end-dot Index, adding or removing the matching line in the parent LineQuizView. A tap
 * clears every pairing of this dot. buildExpected loads the key that isCorrect checks answers
 * against, and serialize and setAnswers convert answers to and from saved text through
 * QuizAnswerFormat.
 */
package com.taldaro.viewer.quiz;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.taldaro.model.EventBus;
import com.taldaro.model.QuizDragStartEvent;
import com.taldaro.model.QuizDragEndEvent;
import com.taldaro.viewer.quiz.util.QuizAnswerFormat;
import com.taldaro.viewer.res.DrawableIds;

import java.util.ArrayList;

import lib.xmlparser.LObject;

public class StartDotView extends QuizItemView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Center in the parent's coordinates; every line from this dot starts here.
     */
    private float centerX;
    private float centerY;
    private LineQuizView listener;
    private EndDotView[] endDots;
    /**
     * Maps an end dot's Index value to whether it is paired with this dot.
     */
    private SparseArray<Boolean> answers;
    /**
     * Index values of the end dots the key expects.
     */
    private ArrayList<Integer> selectedIds;

    public StartDotView(Context context, LineQuizView answerListener) {
        super(context);
        super.setBackgroundResource(DrawableIds.startDot);
        this.listener = answerListener;
        setOnTouchListener(this);
        setOnClickListener(this);
    }
    
    @Override
    public void bind(LObject data) {
        super.bind(data);
        // getX and getY were set by applyRect inside super.bind, so the center can only be
        // computed after it.
        centerX = getX() + (getRectWidth() / 2.0f);
        centerY = getY() + (getRectHeight() / 2.0f);
        answers = new SparseArray<Boolean>();
    }

    /**
     * Serializes the state of the complete selection with respect
     * to the entire association group.
     */
    public String serialize() {
        return QuizAnswerFormat.serializeSelection(answers, getIndex());
    }

    /**
     * Replaces the answers and draws a line for each true entry without saving the answer again,
     * since broadcast is false.
     */
    public void setAnswers(SparseArray<Boolean> answers) {
        this.answers = answers;

        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                int dotIndex = answers.keyAt(i);
                Boolean selected = answers.get(dotIndex);
                if (selected != null) {
                    if (selected == true) {
                        // Converts the Index value to an array position: with end-dot Index values
                        // [1, 3], key 3 maps to 1; unknown values give -1 and are skipped.
                        int endIndex = indexOfEndDot(dotIndex);
                        if (endIndex >= 0)
                            listener.addLine(getSegmentFor(endIndex), false);
                    }
                }
            }
        }
    }

    /**
     * Lines already drawn stay; LineQuizView.reset clears the drawer separately.
     */
    public void clearAnswers() {
        if (answers != null) answers.clear();
    }

    public void buildExpected() { // load the key
        selectedIds = QuizAnswerFormat.parseAnswerIds(getData());
    }

    /**
     * Correct only when every expected end dot is selected and no other one is; an empty key
     * leaves the result false.
     */
    public boolean isCorrect() {
        // Every expected end dot must be selected.
        boolean collectedCorrect = false;
        int totalAnswers = selectedIds.size();
        for (int i = 0; i < totalAnswers; i++) {
            Boolean wasSelected = answers.get(selectedIds.get(i));
            if (wasSelected != null && wasSelected) {
                // Becomes true only on the last expected id, so expected [2, 4] with {2: true, 4:
                // true} passes this loop.
                collectedCorrect = i + 1 == totalAnswers;
            } else {
                collectedCorrect = false;
                break;
            }
        }

        // No end dot outside the expected ones may be selected as well.
        if (collectedCorrect) {
            // {2: true, 4: true, 5: false} still passes, while 5: true fails.
            int dotCount = answers.size();
            for (int i = 0; i < dotCount; i++) {
                int endIndex = answers.keyAt(i);
                Boolean wasSelected = answers.get(endIndex);
                if (wasSelected != null && wasSelected && !selectedIds.contains(endIndex))
                    return false;
            }
        }
        return collectedCorrect;
    }

    /**
     * A new map is used, so a SparseArray passed to setAnswers is not modified.
     */
    @Override
    public void onClick(View v) {
        /** Wipe out any old selections upon click. */
        answers = new SparseArray<Boolean>();
        if (endDots != null && endDots.length > 0) {
            for (int i = 0; i < endDots.length; i++)
                listener.removeLine(getSegmentFor(i), true);
            listener.invalidate();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // Moves and a release on an end dot are consumed; down, other releases and cancel also
        // reach the view's own touch handling, so a plain tap still clicks (and clears).
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: onPress(event); break;
            case MotionEvent.ACTION_MOVE: onDrag(event); handled = true; break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: handled = onRelease(event); break;
        }
        return handled;
    }

    /**
     * Selected state drives the drawable's look during the drag.
     */
    private void onPress(MotionEvent event) {
        super.setSelected(true);
        EventBus.post(new QuizDragStartEvent());
    }

    private void onDrag(MotionEvent event) {
        // Event coordinates are relative to this view; adding its position converts them to the
        // parent space where end-dot rects and centers live.
        float x = getX() + event.getX();
        float y = getY() + event.getY();

        if (listener != null) {
            EndDotView hitItem = findEndDotAt(x, y);
            if (hitItem != null) {
                PointF endPoint = hitItem.getCenter();
                x = endPoint.x;
                y = endPoint.y;
            }
            listener.setCurrentLine(new LineSegment(centerX, centerY, x, y));
        }
    }

    private boolean onRelease(MotionEvent event) {
        super.setSelected(false);
        float x = getX() + event.getX();
        float y = getY() + event.getY();

        EndDotView hitItem = findEndDotAt(x, y);
        if (hitItem != null) {
            int index = hitItem.getIndex();
            // A missing entry counts as unselected, so the first release on a dot selects it and a
            // second deselects it.
            Boolean curSelect = answers.get(index) != null ? answers.get(index) : false;
            answers.put(index, !curSelect);

            // The segment rebuilt from both centers equals the one added earlier, so the drawer
            // finds it.
            if (curSelect) listener.removeLine(makeSegment(hitItem.getCenter()), true);
            else listener.addLine(makeSegment(hitItem.getCenter()), true);
        }

        if (listener != null) listener.clearCurrentLine(); // Always clear drag line
        EventBus.post(new QuizDragEndEvent());
        // The release is consumed only when it landed on an end dot.
        return hitItem != null;
    }
    
    public void setEndDots(EndDotView[] dots) {
        this.endDots = dots; 
    }
    
    /**
     * Linear search by Index value, returning an array position or -1.
     */
    public int indexOfEndDot(int endDotIndex) {
        for (int i = 0, l = endDots.length; i < l; i++) {
            if (endDots[i].getIndex() == endDotIndex) return i; 
        }
        return -1;
    }

    public LineSegment getSegmentFor(int selectedDotIndex) {
        LineSegment segment = null;
        // A position past the end gives null.
        if (endDots != null && endDots.length > selectedDotIndex)
            segment = makeSegment(endDots[selectedDotIndex].getCenter());
        return segment;
    }

    private LineSegment makeSegment(PointF selectedEndPoint) {
        return new LineSegment(centerX, centerY, selectedEndPoint.x, selectedEndPoint.y);
    }

    private EndDotView findEndDotAt(float x, float y) {
        // When enlarged hit areas overlap, the first end dot in array order wins.
        for (EndDotView dot : endDots) {
            if (dot.containsPoint(x, y)) return dot;
        }
        return null;
    }
}
