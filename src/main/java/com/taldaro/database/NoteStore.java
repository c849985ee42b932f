/*
 * Reads and writes rows of the notes table, one per note, through a lazily created singleton built
 * on DatabaseHelper. Every lookup finds a note by book and note_id, adding the current uid when
 * UserPrefs reports a login. The selection is built before any other work, so the login state at
 * call time decides which row is touched. Reads map cursor rows into Note and NoteSnippet objects.
 * Text and position edits are handed to NoteTextUpdater and NotePositionUpdater on fresh threads,
 * and those calls return at once.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldaro.user.UserPrefs;

import java.util.ArrayList;

public class NoteStore extends DatabaseHelper {
    private static volatile NoteStore instance;

    /**
     * Double-checked locking; the first caller's Context is the one kept for every later UserPrefs
     * lookup.
     */
    public static NoteStore getInstance(Context context) {
        if (instance == null) {
            synchronized (NoteStore.class) {
                if (instance == null) {
                    instance = new NoteStore(context);
                }
            }
        }
        return instance;
    }

    private NoteStore(Context context) {
        super(context);
        this.context = context;
        tableName = "notes";
    }

    /**
     * Columns come from Note.toContentValues, and uid is added only when logged in, so logged-out
     * notes keep uid NULL. A clash on the uid, bid, note_id key makes the insert fail and the
     * method return false.
     */
    public boolean saveNote(Note note) {
        ContentValues cv = note.toContentValues();
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            cv.put("uid", userId);
        }
        return insertRow(cv);
    }

    /**
     * Returns record_path from the first matching row, or null when nothing matches or the query
     * fails; the column is looked up by name, so its position in noteColumns does not matter.
     */
    public String getRecordPath(String bookId, int page, long noteId) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserBookAndNoteId(userId, bookId, noteId);
        } else {
            selection = WhereClauses.byBookAndNoteId(bookId, noteId);
        }

        String recordPath = null;
        Cursor cursor = null;
        try {
            String[] noteColumns = noteColumns();
            cursor = getDatabase().query("notes", noteColumns, selection, null, null, null, null);
            int columnIndex;
            if (cursor != null && cursor.moveToNext()) {
                columnIndex = cursor.getColumnIndex("record_path");
                recordPath = cursor.getString(columnIndex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return recordPath;
    }

    /**
     * Counts matching rows with getCount; an error and no match both give 0.
     */
    public int countNotes(String bookId, int noteType) {
        Cursor cursor = null;
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.unsyncedByUserBookAndType(userId, bookId, noteType);
        } else {
            selection = WhereClauses.unsyncedByBookAndType(bookId, noteType);
        }
        int count = 0;
        try {
            String[] noteColumns = noteColumns();
            cursor = getDatabase().query("notes", noteColumns, selection, null, null, null,
                    null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return count;
    }


    /**
     * A miss updates nothing, and updateRows' false result is discarded.
     */
    public void setRecordPath(String bookId, long noteId, String recordPath) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserBookAndNoteId(userId, bookId, noteId);
        } else {
            selection = WhereClauses.byBookAndNoteId(bookId, noteId);
        }
        ContentValues cv = new ContentValues();
        cv.put("record_path", recordPath);
        updateRows(selection, cv);
    }

    /**
     * The boolean is written to the INTEGER record_synced column as 1 or 0.
     */
    public void setRecordSynced(String bookId, long noteId, boolean synced) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserBookAndNoteId(userId, bookId, noteId);
        } else {
            selection = WhereClauses.byBookAndNoteId(bookId, noteId);
        }
        ContentValues cv = new ContentValues();
        cv.put("record_synced", synced);
        updateRows(selection, cv);
    }

    /**
     * Returns before the write happens; each call gets its own thread, so two quick edits to one
     * note may land in either order.
     */
    public void updateNoteTextAsync(String bookId, long noteId, String noteText, int noteColor) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserBookAndNoteId(userId, bookId, noteId);
        } else {
            selection = WhereClauses.byBookAndNoteId(bookId, noteId);
        }
        new Thread(new NoteTextUpdater(this, noteText, noteColor, selection)).start();
    }

    /**
     * Same threading as updateNoteTextAsync: no result reaches the caller, and concurrent moves of
     * one note race.
     */
    public void updatePositionAsync(String bookId, long noteId, int posX, int posY) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.byUserBookAndNoteId(userId, bookId, noteId);
        } else {
            selection = WhereClauses.byBookAndNoteId(bookId, noteId);
        }
        new Thread(new NotePositionUpdater(this, posX, posY,
                selection)).start();
    }

    public boolean hasNote(String book, long noteId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return hasRows(WhereClauses.byUserBookAndNoteId(userId, book, noteId));
        } else {
            return hasRows(WhereClauses.byBookAndNoteId(book, noteId));
        }
    }

    public void deleteNote(String bookId, long noteId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            deleteWhere(WhereClauses.byUserBookAndNoteId(userId, bookId, noteId));
        } else {
            deleteWhere(WhereClauses.byBookAndNoteId(bookId, noteId));
        }
    }

    /**
     * A null selection matches every row, across all books and users.
     */
    public ArrayList<Note> getAllNotes() {
        return queryNotes((String) null);
    }

    public ArrayList<Note> getNotesForPage(String bookId, int pageNum) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return queryNotes(WhereClauses.byUserBookAndPage(userId, bookId, pageNum));
        } else {
            return queryNotes(WhereClauses.byBookAndPage(bookId, pageNum));
        }
    }

    /**
     * Shared by the list readers; on error it returns whatever was read before the failure, which
     * may be an empty list.
     */
    private ArrayList<Note> queryNotes(String selection) {
        ArrayList<Note> notes = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] noteColumns = noteColumns();
            cursor = getDatabase().query("notes", noteColumns, selection, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                notes.add(new Note(cursor));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return notes;
    }

    public ArrayList<NoteSnippet> getNoteTextsForBook(String bookId, String searchText, int noteType) {
        String selection;
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            selection = WhereClauses.searchNotesByUserBookAndText(userId, bookId, searchText, noteType);
        } else {
            selection = WhereClauses.searchNotesByBookAndText(bookId, searchText, noteType);
        }
        return queryNoteTexts(selection);
    }

    /**
     * Ordered by page ascending, so search hits come back page by page; each NoteSnippet reads
     * from the page and note_text projection.
     */
    private ArrayList<NoteSnippet> queryNoteTexts(String selection) {
        Cursor cursor = null;
        ArrayList<NoteSnippet> notes = new ArrayList<>();
        try {
            String[] projection = {"page", "note_text"};
            cursor = getDatabase().query("notes", projection, selection, null, null, null,
                    "page");
            while (cursor != null && cursor.moveToNext()) {
                notes.add(new NoteSnippet(cursor));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return notes;
    }

    // region HELPER METHODS

    private String[] noteColumns() {
        // A fresh array on each call; uid is not among these columns, so the cursors handed to
        // Note and read in getRecordPath carry no uid.
        return new String[]{
                "bid", "page", "note_id", "pos_x", "pos_y", "size_w", "size_h",
                "note_type", "note_text", "note_color", "record_path", "record_synced"
        };
    }

    // endregion
}
