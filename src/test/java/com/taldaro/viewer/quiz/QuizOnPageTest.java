/*
 * Opens the real book screen on a two-page book whose content.ipf puts a single mcq on page 1. One
 * answer is walked through choosing, checking, resetting, undoing and reopening, and both the
 * shown QuizItem and the AnswerDao rows are asserted at each step. The menu's answer button
 * alternates: on an unchecked page a tap checks it, and on a checked page a tap asks for
 * confirmation and then clears it. Every step that posts work idles the main looper before
 * asserting. The book is closed and opened again to show that answers and results outlive the
 * activity.
 */
package com.taldaro.viewer.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import com.taldaro.database.AnswerDao;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.layer.QuizLayer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A quiz on the first page of the book screen: answered in its popup, checked and reset from the
 * book menu's answer button, brought back with the undo toast, and shown again answered when the
 * book is opened again. The other quiz kinds are answered in QuizLayerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizOnPageTest {
    private static final String BID = "QUIZBOOK";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the tasks already due on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pager holds neighbouring pages as children too, so the shown page is the one whose left
     * edge equals the current item times the pager width. Returns that page's first quiz, or null
     * when no page qualifies.
     */
    public static QuizItem shownQuiz(BookActivity activity) {
        LockableViewPager pager = (LockableViewPager) activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            QuizLayer layer = (QuizLayer) page.findViewById(R.id.quiz_layer);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && layer.getChildCount() > 0) {
                return (QuizItem) layer.getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a Button whose text matches exactly, used to reach the toast's undo
     * action by its label.
     */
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

    /**
     * Takes the activity through setup with this book's intent, then idles so its posted work is
     * done before a test looks for views.
     */
    private static ActivityController<BookActivity> open(File dir) {
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        return controller;
    }

    @Test
    public void answerCheckResetUndoAndReopen() throws Exception {
        // makeBook builds a two-page book, and its content.ipf is overwritten right away with one
        // that puts the quiz on page 1.
        File dir = BookActivityTest.makeBook(tmp.newFolder("book"), BID, 2);
        FileOutputStream out = new FileOutputStream(new File(dir, "info/content.ipf"));
        out.write(("<spindlebook><bid>" + BID + "</bid><title>Quiz book</title><target>edu</target>"
                + "<totalPage>2</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\">"
                + "<mcq Index=\"1\" Rect=\"10,10,100,40\" ChoiceType=\"m0\" ChoiceNum=\"4\" Answer=\"2\"/>"
                + "</page><page Index=\"2\"></page></pageinfo></spindlebook>").getBytes("UTF-8"));
        out.close();

        ActivityController<BookActivity> controller = open(dir);
        BookActivity activity = controller.get();
        AnswerDao dao = AnswerDao.getInstance(activity);
        QuizItem quiz = shownQuiz(activity);
        assertNotNull("the page shows its quiz", quiz);
        View answerButton = activity.findViewById(R.id.menu_answer);

        // Tapping the quiz opens its choices over the page; the choice is saved.
        quiz.performClick();
        // Child 1 is the second of the four choices; it is saved as "2,".
        ViewGroup choices = (ViewGroup) activity.findViewById(R.id.quiz_overlay).findViewById(R.id.button_holder);
        ((ToggleButton) choices.getChildAt(1)).performClick();
        idle();
        // One key to choose, so the first choice closes the popup.
        assertNull(activity.findViewById(R.id.button_holder));
        assertEquals("2,", dao.getQuizAnswers(BID, 1).get(1).quizAnswer);
        assertTrue(answerButton.isEnabled());

        // First tap of the answer button checks the page.
        answerButton.performClick();
        idle();
        assertTrue(quiz.isCorrect());
        assertTrue(dao.getQuizAnswers(BID, 1).get(1).quizResult);

        // The second tap asks, then resets the page; the undo toast brings the answers back.
        answerButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed reset removes page 1's rows from the store, not just the text in the view.
        assertEquals(0, dao.getQuizAnswers(BID, 1).size());
        assertEquals("", quiz.getAnswerText());
        // The undo action is found by its label anywhere under the window's decor view.
        View undo = findByText(activity.getWindow().getDecorView(), "UNDO");
        assertNotNull(undo);
        undo.performClick();
        idle();
        assertEquals("2,", quiz.getAnswerText());
        // Undo writes the answer back to the store as well as to the view.
        assertEquals("2,", dao.getQuizAnswers(BID, 1).get(1).quizAnswer);
        // Brought back unchecked: the next tap checks the page again.
        assertFalse(quiz.isAnswered());
        answerButton.performClick();
        idle();
        assertTrue(dao.getQuizAnswers(BID, 1).get(1).quizResult);
        BookActivityTest.close(controller);

        // A fresh activity on the same folder reads the answer and its check result back from the
        // store.
        controller = open(dir);
        quiz = shownQuiz(controller.get());
        assertEquals("2,", quiz.getAnswerText());
        assertTrue(quiz.isAnswered());
        assertTrue(quiz.isCorrect());
        BookActivityTest.close(controller);
    }
}
