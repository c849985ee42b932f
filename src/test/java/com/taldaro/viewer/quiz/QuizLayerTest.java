package com.taldaro.viewer.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.taldaro.viewer.model.BrushInfo;
import com.taldaro.viewer.model.LayerInfo;
import com.taldaro.viewer.quiz.util.QuizInputPopup;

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
 * V15 quiz kinds on page 1 of a book, built by the page's QuizLayer from info/content.xml: answered
 * by tapping the real popups, checked, reset, and brought back with the undo toast; every answer
 * kept in AnswerDao. The mcq with toggles runs through the book screen in QuizOnPageTest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizLayerTest {

    private static final String BOOK = "quizbook";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    ActivityController<Activity> controller;
    Activity activity;
    FrameLayout overlay;
    QuizLayer layer;

    @Before
    public void setUp() throws Exception {
        File info = tmp.newFolder("info");
        FileWriter writer = new FileWriter(new File(info, "content.xml"));
        writer.write("<spindlebook><pageinfo><page Index=\"1\">"
                + "<mcq Index=\"1\" Rect=\"10,10,100,40\" ChoiceType=\"m0\" ChoiceNum=\"4\" Answer=\"2\"/>"
                + "<saq Index=\"2\" Rect=\"10,60,100,40\" Answer=\"dog\"/>"
                + "<cbq Index=\"3\" CheckRect=\"10,110,200,60\">"
                + "<option Index=\"1\" Rect=\"10,110,50,50\" Answer=\"true\"/>"
                + "<option Index=\"2\" Rect=\"70,110,50,50\" Answer=\"false\"/></cbq>"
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
                + "</page></pageinfo></spindlebook>");
        writer.close();

        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ViewerConfig.bookId = BOOK;
        ViewerConfig.bookMode = 1003;
        ResourceLoader.basePath = tmp.getRoot().getPath() + File.separator;
        ScreenScaler.scaleFactor = 1f;
        PageInfo.load(activity, BOOK);
        PageRenderer.getInstance(activity).setSpreadMode(1);
        PageRenderer.getInstance(activity).setCurrentPage(0);

        FrameLayout root = new FrameLayout(activity);
        layer = new QuizLayer(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        overlay = new FrameLayout(activity);
        overlay.setId(R.id.quiz_overlay);
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        layer.setPage(1);
    }

    @After
    public void tearDown() {
        // Detaches the page, which takes its layer off the bus.
        controller.pause().stop().destroy();
    }

    private QuizItem item(int index) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof QuizItem && ((QuizItem) child).getIndex() == index) {
                return (QuizItem) child;
            }
        }
        return null;
    }

    private SparseArray<QuizAnswer> stored() {
        return AnswerDao.getInstance(activity).getQuizAnswers(BOOK, 1);
    }

    private static View findByText(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void answerCheckResetAndUndo() {
        // saq through the quiz input panel: Done saves, Close removes the panel.
        item(2).performClick();
        ((EditText) overlay.findViewById(R.id.quiz_input_text)).setText("Dog");
        overlay.findViewById(R.id.quiz_input_done).performClick();
        assertEquals("Dog", stored().get(2).quizAnswer);
        overlay.findViewById(R.id.quiz_input_close).performClick();
        assertNull(overlay.findViewById(R.id.quiz_input_root));
        assertFalse(QuizInputPopup.isVisible());

        // cbq hotspots are added to the layer; checking one stores every option's state.
        CompoundButton hotspot = null;
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof HotspotCheckBox
                    && ((HotspotCheckBox) layer.getChildAt(i)).getIndex() == 1) {
                hotspot = (CompoundButton) layer.getChildAt(i);
            }
        }
        hotspot.performClick();
        assertEquals("1:true,2:false", stored().get(3).quizAnswer);

        // mcq with checkboxes: a wrong choice, saved as the popup closes itself.
        item(4).performClick();
        ViewGroup boxes = (ViewGroup) overlay.findViewById(R.id.checkbox_holder);
        ((CheckBox) boxes.getChildAt(0)).performClick();
        assertEquals("1,", stored().get(4).quizAnswer);

        // Checking marks every graded item as checked in the store and shows its result.
        EventBus.post(new BrushInfo());
        for (int index = 2; index <= 4; index++) {
            assertTrue(stored().get(index).quizResult);
            assertTrue(item(index).isAnswered());
        }
        assertTrue(item(2).isCorrect());
        assertTrue(item(3).isCorrect());
        assertFalse(item(4).isCorrect());

        EventBus.post(new LayerInfo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored().size());
        assertEquals("", item(2).getAnswerText());

        View undo = findByText(activity.findViewById(android.R.id.content), "UNDO");
        assertNotNull(undo);
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dog", stored().get(2).quizAnswer);
        assertEquals("1:true,2:false", stored().get(3).quizAnswer);
        assertEquals("1,", stored().get(4).quizAnswer);
        assertEquals("Dog", item(2).getAnswerText());
        assertNull(findByText(activity.findViewById(android.R.id.content), "UNDO"));
    }

    private void typeAnswer(String text) {
        ((EditText) overlay.findViewById(R.id.quiz_input_text)).setText(text);
        overlay.findViewById(R.id.quiz_input_done).performClick();
        overlay.findViewById(R.id.quiz_input_close).performClick();
    }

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
        long t = SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 5, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 195, 5, 0));
        assertEquals("1:2", stored().get(8).quizAnswer);

        // cwq: tapping a cell opens the input for its word.
        firstOf(item(7), TextView.class).performClick();
        typeAnswer("cat");
        assertEquals("1::cat::false", stored().get(7).quizAnswer);

        // woq: a written answer, never graded.
        item(5).performClick();
        typeAnswer("My essay");
        assertEquals("My essay", stored().get(5).quizAnswer);

        // cbq with a Rect: one tick box.
        firstOf(item(6), CheckBox.class).performClick();
        assertEquals("true", stored().get(6).quizAnswer);

        EventBus.post(new BrushInfo());
        assertTrue(item(8).isCorrect());
        assertTrue(stored().get(7).quizResult);
        assertFalse(stored().get(5).quizResult);

        // The page built again shows the kept answers.
        ViewGroup root = (ViewGroup) layer.getParent();
        root.removeView(layer);
        layer = new QuizLayer(activity, null);
        root.addView(layer, 0, new FrameLayout.LayoutParams(-1, -1));
        layer.setPage(1);
        assertEquals("1:2", item(8).getAnswerText());
        assertEquals("1::cat::true", item(7).getAnswerText());
        assertEquals("My essay", item(5).getAnswerText());
        assertEquals("true", item(6).getAnswerText());
    }

    @Test
    public void reopeningASavedSingleAnswerDoesNotSaveAgain() {
        item(4).performClick();
        ((CheckBox) ((ViewGroup) overlay.findViewById(R.id.checkbox_holder)).getChildAt(1)).performClick();
        EventBus.post(new BrushInfo());
        assertTrue(stored().get(4).quizResult);

        // The saved choice is shown checked, without saving again (which would drop the checked
        // mark) on the way in.
        item(4).performClick();
        ViewGroup boxes = (ViewGroup) overlay.findViewById(R.id.checkbox_holder);
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertTrue(item(4).isActivated());
        assertTrue(stored().get(4).quizResult);
    }
}
