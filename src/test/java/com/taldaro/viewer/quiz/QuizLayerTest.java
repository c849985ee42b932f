/*
 * Builds one QuizLayer page from a content.xml written into a temporary book folder. Each quiz
 * kind is answered through real touch and click events, and the results are read back from
 * AnswerDao. setUp sets the static viewer settings and loads PageInfo before calling setPage, once
 * the layer sits in the view tree. The overlay with id quiz_overlay is the layer's sibling, and
 * the text input and choice popups are looked up there. Answers survive rebuilding the layer
 * because they are stored per book id and page in AnswerDao.
 */
package com.taldaro.viewer.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldaro.database.AnswerDao;
import com.taldaro.database.QuizAnswer;
import com.taldaro.model.EventBus;
import com.taldaro.viewer.R;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageInfo;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.ResourceLoader;
import com.taldaro.viewer.layer.QuizLayer;
import com.taldaro.viewer.model.CheckAnswersEvent;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Quiz kinds on page 1 of a book, built by the page's QuizLayer from info/content.xml: answered
 * by tapping and dragging, checked, and kept in AnswerDao. Check, reset and undo run through the
 * book screen in QuizOnPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizLayerTest {

    /**
     * One book id shared by ViewerConfig, PageInfo and every AnswerDao lookup.
     */
    private static final String BOOK = "quizbook";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<Activity> controller;
    Activity activity;
    FrameLayout overlay;
    QuizLayer layer;

    @Before
    public void setUp() throws Exception {
        // Page 1 holds one quiz of each kind: a four-choice mcq, an mcq with custom choices where
        // only Blue is marked Y, a written woq, a cbq tick box, a one-word crossword cwq, and a
        // cdq whose start dot points to end dot 2. Page 2 holds a cwq with no question at all.
        File info = tmp.newFolder("info");
        FileWriter writer = new FileWriter(new File(info, "content.xml"));
        writer.write("<spindlebook><pageinfo><page Index=\"1\">"
                + "<mcq Index=\"1\" Rect=\"10,10,100,40\" ChoiceType=\"m0\" ChoiceNum=\"4\" Answer=\"2\"/>"
                + "<mcq Index=\"4\" Rect=\"10,180,100,40\" ChoiceType=\"custom\">"
                + "<custom answer=\"N\">Red</custom><custom answer=\"Y\">Blue</custom></mcq>"
                + "<woq Index=\"5\" Rect=\"300,10,100,40\"/>"
                + "<cbq Index=\"6\" Rect=\"300,60,30,30\" Answer=\"true\"/>"
                + "<cwq Index=\"7\" Rect=\"300,100,120,40\" row_size=\"1\" column_size=\"3\">"
                + "<question index=\"1\" answer=\"cat\" direction=\"H\" start_column=\"0\""
                + " start_row=\"0\" length=\"3\" hint=\"false\"/></cwq>"
                + "<cdq Index=\"8\" Rect=\"10,300,300,100\">"
                + "<startdot Index=\"1\" Rect=\"10,300,20,20\" Answer=\"2\"/>"
                + "<enddot Index=\"2\" Rect=\"200,300,20,20\"/></cdq>"
                + "</page><page Index=\"2\">"
                + "<cwq Index=\"9\" Rect=\"10,10,90,30\" row_size=\"1\" column_size=\"3\"/>"
                + "</page></pageinfo></spindlebook>");
        writer.close();

        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ViewerConfig.bookId = BOOK;
        ViewerConfig.bookMode = 1003;
        // Points the loader at the temporary root, under which info/content.xml was just written.
        ResourceLoader.basePath = tmp.getRoot().getPath() + File.separator;
        ScreenScaler.scaleFactor = 1f;
        PageInfo.load(activity, BOOK);
        PageRenderer.getInstance(activity).setSpreadMode(1);
        PageRenderer.getInstance(activity).setCurrentPage(0);

        FrameLayout root = new FrameLayout(activity);
        // No attribute set is given; the page is chosen by setPage at the end of setUp, after the
        // view tree is complete.
        layer = new QuizLayer(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        overlay = new FrameLayout(activity);
        overlay.setId(R.id.quiz_overlay);
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        // as on the book screen, the page sits in a scrolling container (there the pager)
        ScrollView pager = new ScrollView(activity);
        pager.addView(root);
        activity.setContentView(pager);
        layer.setPage(1);
    }

    @After
    public void tearDown() {
        // Detaches the page, which takes its layer off the bus.
        controller.pause().stop().destroy();
    }

    /**
     * Looks only at the layer's direct children and returns the first quiz with a matching index,
     * or null when the page has none.
     */
    private QuizItem item(int index) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof QuizItem && ((QuizItem) child).getIndex() == index) {
                return (QuizItem) child;
            }
        }
        return null;
    }

    /**
     * Page 1's saved answers, keyed by quiz index.
     */
    private SparseArray<QuizAnswer> stored() {
        return AnswerDao.getInstance(activity).getQuizAnswers(BOOK, 1);
    }

    /**
     * Fills the overlay's text input, confirms it with the done button and only then closes the
     * popup, so the answer is saved before the input goes away.
     */
    private void typeAnswer(String text) {
        ((EditText) overlay.findViewById(R.id.quiz_input_text)).setText(text);
        overlay.findViewById(R.id.quiz_input_done).performClick();
        overlay.findViewById(R.id.quiz_input_close).performClick();
    }

    /**
     * Depth-first search in child order that returns the first view of the type at any depth, or
     * null.
     */
    private static View firstOf(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = firstOf((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void lineCrosswordWrittenAndTickAnswersAreKept() {
        // cdq: a drag from the start dot released over the end dot draws a line.
        View start = firstOf(item(8), StartDotView.class);
        // The three events share one down time and run 10 ms apart, with coordinates relative to
        // the start dot.
        long t = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 5, 0));
        // At scale 1 the start dot's Rect begins at x 10 and the end dot spans x 200 to 220. A
        // release 195 px right of the start dot's left edge therefore falls near 205, inside the
        // end dot. The line is drawn to dot 2 and saved as "1:2".
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 195, 5, 0));
        // the release is no click: the line and its answer stay once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1:2", stored().get(8).quizAnswer);

        // cwq: tapping a cell opens the input for its word.
        firstOf(item(7), TextView.class).performClick();
        typeAnswer("cat");
        // Saved as the word number, its text and a false flag; the rebuilt item below shows the
        // flag true once the page has been checked.
        assertEquals("1::cat::false", stored().get(7).quizAnswer);

        // woq: a written answer, never graded.
        item(5).performClick();
        typeAnswer("My essay");
        assertEquals("My essay", stored().get(5).quizAnswer);

        // cbq with a Rect: one tick box.
        firstOf(item(6), CheckBox.class).performClick();
        assertEquals("true", stored().get(6).quizAnswer);

        // One posted event grades every quiz on the page, since the layer listens on the bus while
        // attached.
        EventBus.post(new CheckAnswersEvent());
        assertTrue(item(8).isCorrect());
        assertTrue(stored().get(7).quizResult);
        // The written answer is kept, but its result stays false.
        assertFalse(stored().get(5).quizResult);

        // The page built again shows the kept answers.
        ViewGroup root = (ViewGroup) layer.getParent();
        // The old layer is dropped entirely, so the new one can only get its answers from
        // AnswerDao.
        root.removeView(layer);
        layer = new QuizLayer(activity, null);
        // Index 0 puts the new layer back under the overlay, as in setUp.
        root.addView(layer, 0, new FrameLayout.LayoutParams(-1, -1));
        layer.setPage(1);
        assertEquals("1:2", item(8).getAnswerText());
        // The crossword word now carries true, the result the check wrote back.
        assertEquals("1::cat::true", item(7).getAnswerText());
        assertEquals("My essay", item(5).getAnswerText());
        assertEquals("true", item(6).getAnswerText());
    }

    @Test
    public void reopeningASavedSingleAnswerDoesNotSaveAgain() {
        // Opens the custom choices. Child 1 is Blue, the choice marked Y, so the check grades it
        // correct.
        item(4).performClick();
        ((CheckBox) ((ViewGroup) overlay.findViewById(R.id.checkbox_holder)).getChildAt(1)).performClick();
        EventBus.post(new CheckAnswersEvent());
        assertTrue(stored().get(4).quizResult);

        // The saved choice is shown checked, without saving again (which would drop the checked
        // mark) on the way in.
        item(4).performClick();
        ViewGroup boxes = (ViewGroup) overlay.findViewById(R.id.checkbox_holder);
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertTrue(item(4).isActivated());
        assertTrue(stored().get(4).quizResult);
    }

    @Test
    public void crosswordWithoutWordsShowsAnEmptyGrid() {
        // Page 2's cwq has no question element, yet a CrosswordView is still built for it.
        layer.setPage(2);
        assertTrue(item(9) instanceof CrosswordView);
    }
}
