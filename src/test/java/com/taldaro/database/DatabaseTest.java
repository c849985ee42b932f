/*
 * Checks the download, bookshelf and note tables through their DAO singletons under Robolectric.
 * resetDatabase nulls each singleton and the shared static database by reflection, and setUp also
 * clears UserPrefs, so every test starts with no cached DAOs and no user logged in. record builds
 * a DownloadRecord for a book id and status and is public static for other tests. Notes depend on
 * the current user id in UserPrefs: a note saved under one user is hidden under another and
 * visible again once nobody is logged in.
 */
package com.taldaro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taldaro.downloader.Status;
import com.taldaro.user.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Context context;

    /** The DAOs are process-wide singletons over one static database: start each test afresh. */
    public static void resetDatabase() throws Exception {
        // Each class keeps its singleton in a field named "instance"; renaming it makes this
        // reflection fail with NoSuchFieldException.
        for (Class<?> c : new Class<?>[] {DownloadDao.class, BookshelfDao.class, NoteStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The database is held separately in DatabaseHelper's static "database" field, so nulling
        // the DAOs alone would keep the old connection.
        Field db = DatabaseHelper.class.getDeclaredField("database");
        db.setAccessible(true);
        db.set(null, null);
    }

    public static DownloadRecord record(String bookId, Status status) {
        DownloadRecord record = new DownloadRecord();
        record.bookId = bookId;
        record.title = "Title " + bookId;
        record.author = "Author";
        // The xml field holds the book's zip URL, built from its id.
        record.xml = "http://books.example/" + bookId + ".zip";
        // The table stores the status as its code, not as the Status object.
        record.status = status.getCode();
        return record;
    }

    @Before
    public void setUp() throws Exception {
        resetDatabase();
        context = RuntimeEnvironment.getApplication();
        // Clearing UserPrefs logs out any user a previous test saved.
        UserPrefs.clear(context);
    }

    @Test
    public void downloadIsSavedOnceAndItsStatusUpdated() {
        DownloadDao dao = DownloadDao.getInstance(context);
        // A book that was never saved reports CANDIDATE.
        assertEquals(Status.CANDIDATE, dao.getDownloadState("b1"));

        dao.saveDownload(record("b1", Status.REQUEST));
        // Saving the same book id twice still leaves one row.
        dao.saveDownload(record("b1", Status.REQUEST));
        assertEquals(1, dao.getDownloadList("b1").size());
        assertEquals(Status.REQUEST, dao.getDownloadState("b1"));

        dao.updateStatus("b1", Status.UNPACKING);
        ArrayList<DownloadRecord> unpacking = dao.getDownloadsByState(Status.UNPACKING);
        assertEquals(1, unpacking.size());
        // With nobody logged in, the record is saved under an empty user id.
        assertEquals("", unpacking.get(0).userId);
    }

    @Test
    public void bookshelfKeepsBooksWhileLoggedIn() {
        UserPrefs.saveUserId(context, "u1");
        assertTrue(UserPrefs.isLoggedIn());
        DownloadDao.getInstance(context).saveDownload(record("b1", Status.DONE));

        BookshelfDao shelves = BookshelfDao.getInstance(context);
        shelves.addToBookshelf("Favourites", "b1");
        assertTrue(shelves.isOnBookshelf("Favourites", "b1"));
        assertEquals("b1", shelves.getBooks("Favourites").get(0).bookId);

        // Moving from Favourites to Class takes b1 with it, so it is found only on the new shelf.
        shelves.moveToBookshelf("Favourites", "Class");
        assertFalse(shelves.isOnBookshelf("Favourites", "b1"));
        assertTrue(shelves.isOnBookshelf("Class", "b1"));
    }

    @Test
    public void notesAreScopedToTheUserAndFoundByQuotedText() {
        NoteStore notes = NoteStore.getInstance(context);
        UserPrefs.saveUserId(context, "u1");
        Note note = new Note();
        note.bookId = "b1";
        note.page = 3;
        note.noteId = 1000L;
        note.noteType = 2;
        note.noteText = "it's on page three";
        note.recordPath = "/records/1000.m4a";
        assertTrue(notes.saveNote(note));

        assertEquals("/records/1000.m4a", notes.getRecordPath("b1", 3, 1000L));
        // The quoted text with an apostrophe matches; the third argument filters on noteType, so
        // type 2 finds the note and type 1 finds nothing.
        assertEquals(1, notes.getNoteTextsForBook("b1", "it's", 2).size());
        assertEquals(0, notes.getNoteTextsForBook("b1", "it's", 1).size());

        UserPrefs.saveUserId(context, "u2");
        // Under user u2 the note of u1 is not found, and neither is its recording path.
        assertFalse(notes.hasNote("b1", 1000L));
        assertNull(notes.getRecordPath("b1", 3, 1000L));

        UserPrefs.clear(context);
        assertFalse(UserPrefs.isLoggedIn());
        // Once nobody is logged in, the note of u1 is found again.
        assertTrue(notes.hasNote("b1", 1000L));
    }
}
