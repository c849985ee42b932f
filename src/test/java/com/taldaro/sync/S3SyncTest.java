package com.taldaro.sync;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taldaro.ViewerConfig;
import com.taldaro.api.LocalStub;
import com.taldaro.container.LibraryTestSupport;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DrawingDao;
import com.taldaro.downloader.Status;
import com.taldaro.stubserver.StubServer;
import com.taldaro.user.UserPrefs;
import com.taldaro.view.LockableViewPager;
import com.taldaro.viewer.BookActivity;
import com.taldaro.viewer.BookActivityTest;
import com.taldaro.viewer.R;
import com.taldaro.viewer.audio.NoteOverlayView;
import com.taldaro.viewer.cache.BookFixture;
import com.taldaro.viewer.layer.TextNoteTest;
import com.taldaro.viewer.pen.PenDrawingView;
import com.taldaro.viewer.pen.PenOnPageTest;
import com.taldaro.viewer.quiz.QuizOnPageTest;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in reader's page, bookmarks, notes, answers and drawing go up to cloud storage while
 * the book lies idle, and come back when the reader opens the book on a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class S3SyncTest {
    private static final String BID = "SYNCBOOK";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        UserPrefs.saveUserId(app, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The reader's book, downloaded onto the shelf: a quiz on its first page. */
    private File download() throws Exception {
        File dir = BookActivityTest.makeBook(new File(ViewerConfig.getBookPath(
                LibraryTestSupport.saveBook(BID, "Sync book", Status.DONE))), BID, 3);
        BookFixture.write(new File(dir, "info/content.ipf"), ("<spindlebook><bid>" + BID + "</bid><title>Sync book</title>"
                + "<totalPage>3</totalPage><width>600</width><height>800</height><orientation>portrait</orientation>"
                + "<pageinfo><page Index=\"1\"><mcq Index=\"1\" Rect=\"10,10,100,40\" ChoiceType=\"m0\" ChoiceNum=\"4\""
                + " Answer=\"2\"/></page><page Index=\"2\"></page><page Index=\"3\"></page></pageinfo></spindlebook>")
                .getBytes("UTF-8"));
        return dir;
    }

    private ActivityController<BookActivity> open(File dir) {
        ActivityController<BookActivity> controller =
                Robolectric.buildActivity(BookActivity.class, BookActivityTest.bookIntent(BID, dir)).setup();
        idle();
        return controller;
    }

    @Test
    public void studyDataComesBackOnANewInstall() throws Exception {
        final StubServer server = LocalStub.start();
        // The pen is saved by an AsyncTask: run its work at once, its result on the idled looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable command) {
                command.run();
            }
        });
        UserPrefs.saveUserId(app, "reader1");
        File dir = download();
        ActivityController<BookActivity> screen = open(dir);
        BookActivity activity = screen.get();

        // on the first page the reader draws, answers the quiz, bookmarks the page and writes a note
        activity.findViewById(R.id.menu_pen).performClick();
        idle();
        PenDrawingView pen = PenOnPageTest.shownPen(activity);
        PenOnPageTest.draw(pen);
        PenOnPageTest.stroke(pen, 10, 10, 100, 100);
        activity.findViewById(R.id.menu_pen).performClick();
        idle();
        QuizOnPageTest.shownQuiz(activity).performClick();
        ((ViewGroup) activity.findViewById(R.id.button_holder)).getChildAt(1).performClick();
        activity.findViewById(R.id.single_bookmark_check).performClick();
        activity.findViewById(R.id.menu_note).performClick();
        idle();
        activity.findViewById(R.id.noteHints).performClick();
        idle();
        NoteOverlayView note = TextNoteTest.shownNote(activity);
        ((EditText) note.findViewById(R.id.note_text)).setText("Whales");
        note.findViewById(R.id.note_done).performClick();
        idle();

        // reads on to page 3 and leaves the book idle: after two minutes the study data goes up.
        // The timer reads the wall clock, which the looper's clock doesn't move: date the last touch back.
        ((LockableViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        IdleTimer timer = ReflectionHelpers.getField(activity, "idleTimer");
        ReflectionHelpers.setField(timer, "lastActivityMillis", System.currentTimeMillis() - Duration.ofMinutes(3).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(server.getStorageDir(), "eplis-sync/userdata/reader1/" + BID + "/userdata.json").exists()
                        && new File(server.getStorageDir(), "eplis-sync/drawing/reader1/" + BID + "/drawing.json").exists();
            }
        }));
        BookActivityTest.close(screen);

        // a new install: no tables, no settings, no book, no open book in the process
        SQLiteDatabase db = DownloadDao.getInstance(app).getDatabase();
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%'", null);
        while (tables.moveToNext()) {
            db.delete(tables.getString(0), null, null);
        }
        tables.close();
        UserPrefs.clear(app);
        app.getSharedPreferences("synchronizer", Context.MODE_PRIVATE).edit().clear().commit();
        FileUtils.deleteDirectory(dir);
        com.taldaro.viewer.ViewerConfig.bookId = null;

        // the reader signs in again, downloads the book and opens it
        UserPrefs.saveUserId(app, "reader1");
        screen = open(download());
        final BookActivity reopened = screen.get();
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(((TextView) reopened.findViewById(R.id.page_label)).getText().toString())
                        && DrawingDao.getInstance(app).existsPage(BID, 0);
            }
        }));
        // back on the first page: the answer, the drawing, the note and the bookmark
        ((LockableViewPager) reopened.findViewById(R.id.view_pager)).setCurrentItem(0);
        idle();
        // the page's layers fill once its image is loaded in the background
        assertTrue(LocalStub.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return QuizOnPageTest.shownQuiz(reopened) != null;
            }
        }));
        assertEquals("2,", QuizOnPageTest.shownQuiz(reopened).getAnswerText());
        assertEquals(1, PenOnPageTest.shownPen(reopened).getLines().size());
        assertTrue(((CheckBox) reopened.findViewById(R.id.single_bookmark_check)).isChecked());
        note = TextNoteTest.shownNote(reopened);
        note.performClick();
        idle();
        assertEquals("Whales", ((EditText) note.findViewById(R.id.note_text)).getText().toString());
        BookActivityTest.close(screen);
    }
}
