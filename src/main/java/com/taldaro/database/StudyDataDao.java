/*
 * Keeps a user's bookmarks, notes and quiz answers for a book in the bookmarked, notes and
 * answered tables, through one shared instance created on first use. Loaders fill a map the caller
 * supplies or return a list, taking their column set from getProjection, so the Note and
 * QuizAnswer cursor constructors and the positional read in loadBookmarks see the expected
 * columns. Each replace method deletes the matching rows and re-inserts the given ones inside one
 * transaction, building multi-row INSERT ... SELECT ... UNION SELECT statements in slices. A
 * RuntimeException is printed and swallowed everywhere; in the replace methods it also leaves the
 * transaction unmarked, so endTransaction rolls the delete back.
 */
package com.taldaro.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.taldaro.cachestorage.IoUtils;

import java.util.ArrayList;

public class StudyDataDao extends DatabaseHelper {
    private static final int PROJECTION_BOOKMARK = 1;
    private static final int PROJECTION_NOTE = 2;
    private static final int PROJECTION_QUIZ = 3;
    private static volatile StudyDataDao instance;
    /**
     * Spacing between pages in makeKey; quiz indexes must stay within 0 to 9999 for keys to stay
     * distinct.
     */
    private static final int KEY_MULTIPLIER = 10000;

    /**
     * Packs page and quiz index into one int: page 12, index 3 gives 120003. A page of 214749 or
     * more always overflows int.
     */
    public static final int makeKey(int page, int quizIndex) {
        return page * KEY_MULTIPLIER + quizIndex;
    }

    public static StudyDataDao getInstance(Context c) {
        if (instance == null) {
            synchronized (StudyDataDao.class) {
                if (instance == null) {
                    instance = new StudyDataDao(c);
                }
            }
        }

        return instance;
    }

    private StudyDataDao(Context c) {
        super(c);
    }

    /**
     * Distinct query on page ordered by page, so c.getInt(0) is the page column of the bookmark
     * projection; entries are only added, so any keys already in the caller's map remain.
     */
    public void loadBookmarks(String uid, String bookCode, SparseBooleanArray map) {
        Cursor c = null;
        try {
            c = getDatabase().query(true, "bookmarked",
                    getProjection(PROJECTION_BOOKMARK),
                    WhereClauses.byUserAndBook(uid, bookCode), null, null, null, "page", null);

            while (c != null && c.moveToNext()) {
                map.put(c.getInt(0), true);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Keyed by note_id, so a later row with the same id replaces an earlier one in the map;
     * entries for other ids are left in place.
     */
    public void loadNoteMap(String memberId, String bid, int page, LongSparseArray<Note> map) {
        Cursor c = null;
        try {
            c = getDatabase().query("notes",
                    getProjection(PROJECTION_NOTE),
                    WhereClauses.byUserBookAndNoteType(memberId, bid, page),
                    null, null, null, "page");
            while (c != null && c.moveToNext()) {
                map.put(c.getLong(c.getColumnIndex("note_id")), new Note(c));
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Same as loadNoteMap but with the WhereClauses.unsyncedByUserBookAndType selection, the one
     * replaceNotesByPosition deletes by.
     */
    public void loadNoteMapByPosition(String memberId, String bid, int page, LongSparseArray<Note> map) {
        Cursor c = null;
        try {
            c = getDatabase().query("notes",
                    getProjection(PROJECTION_NOTE),
                    WhereClauses.unsyncedByUserBookAndType(memberId, bid, page),
                    null, null, null, "page");
            while (c != null && c.moveToNext()) {
                map.put(c.getLong(c.getColumnIndex("note_id")), new Note(c));
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * List form of loadNoteMap with the same selection; rows sharing a note_id all appear, and
     * only the rows read before any failure are returned.
     */
    public ArrayList<Note> getNotes(String memberId, String bid, int page) {
        Cursor c = null;
        ArrayList<Note> list = new ArrayList<>();
        try {
            c = getDatabase().query("notes",
                    getProjection(PROJECTION_NOTE),
                    WhereClauses.byUserBookAndNoteType(memberId, bid, page),
                    null, null, null, "page");
            while (c != null && c.moveToNext()) {
                list.add(new Note(c));
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * List form of loadNoteMapByPosition with the same selection.
     */
    public ArrayList<Note> getNotesByPosition(String memberId, String bid, int page) {
        Cursor c = null;
        ArrayList<Note> list = new ArrayList<>();
        try {
            c = getDatabase().query("notes",
                    getProjection(PROJECTION_NOTE),
                    WhereClauses.unsyncedByUserBookAndType(memberId, bid, page),
                    null, null, null, "page");
            while (c != null && c.moveToNext()) {
                list.add(new Note(c));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * Each answer is keyed by makeKey of its page and quiz index, so when two rows hold the same
     * quiz the later one stays in the map.
     */
    public void loadQuizAnswers(String uid, String bookCode, SparseArray<QuizAnswer> mapQuiz) {
        Cursor c = null;
        try {
            c = getDatabase().query("answered",
                    getProjection(PROJECTION_QUIZ),
                    WhereClauses.byUserAndBook(uid, bookCode), null, null, null, "page");
            while (c != null && c.moveToNext()) {
                QuizAnswer qa = new QuizAnswer(c);
                mapQuiz.put(makeKey(qa.page, qa.quizIndex), qa);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Deletes all of this user's bookmarks for the book, then inserts the given pages; passing
     * null or an empty array just clears them. Both steps commit together or, on a
     * RuntimeException, are rolled back together.
     */
    public void replaceBookmarks(String uid, String bookCode, int[] bookmarks) {
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            db.delete("bookmarked", WhereClauses.byUserAndBook(uid, bookCode), null);

            if (bookmarks != null && bookmarks.length > 0) {
                // Insert in chunks of 450 rows per compound SELECT
                int chunk = bookmarks.length / 450;
                // The loop runs length/450 + 1 times: for 1000 pages chunk is 2 and slices start
                // at 0, 450 and 900; for exactly 450 the second slice starts past the end, and
                // insertBookmarks returns early on a null or empty array. The slice size keeps
                // each compound SELECT below SQLite's default limit of 500 terms.
                for (int i = 0; i <= chunk; i++) {
                    int start = i * 450;
                    insertBookmarks(uid, bookCode, IoUtils.subarray(bookmarks, start, start + 450));
                }
            }

            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * UNION rather than UNION ALL, so duplicate pages in the array collapse into one row. Pages
     * {3, 7} give INSERT INTO ... (uid, bid, page) SELECT 'u', 'b', 3 UNION SELECT 'u', 'b', 7.
     */
    private void insertBookmarks(String uid, String bookCode, int[] pages) {
        if (pages == null || pages.length <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(DbConstants.quote("bookmarked")).append(" (")
                .append("uid").append(", ")
                .append("bid").append(", ")
                .append("page")
                .append(") ");
        for (int page : pages) {
            // Single quotes are doubled so a quote inside uid or bookCode stays within the SQL
            // string literal; String.valueOf turns a null into the text null.
            sb.append("UNION SELECT '")
                    .append(String.valueOf(uid).replace("'", "''")).append("', '")
                    .append(String.valueOf(bookCode).replace("'", "''")).append("', ")
                    .append(page).append(" ");
        }
        // Every row was prefixed with UNION, so dropping the first occurrence turns the first term
        // into a plain SELECT following the column list.
        String insertQuery = sb.toString().replaceFirst("UNION ", "");
        getDatabase().execSQL(insertQuery);
    }

    /**
     * Deletes by WhereClauses.byUserBookAndNoteType, the selection getNotes and loadNoteMap read
     * with, but the inserted rows take their bid and page from each Note rather than from bookCode
     * and page, so a later call clears them only if they match that selection.
     */
    public void replaceNotes(String uid, String bookCode, int page, Note[] notes) {
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();

            db.delete("notes", WhereClauses.byUserBookAndNoteType(uid, bookCode, page), null);
            if (notes != null && notes.length > 0) {
                // Insert in chunks of 450 rows per compound SELECT
                int chunk = notes.length / 450;
                for (int i = 0; i <= chunk; i++) {
                    int start = i * 450;
                    insertNotes(uid, IoUtils.subarray(notes, start, start + 450));
                }
            }

            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as replaceNotes but deleting by WhereClauses.unsyncedByUserBookAndType, matching
     * getNotesByPosition and loadNoteMapByPosition.
     */
    public void replaceNotesByPosition(String uid, String bookCode, int page, Note[] notes) {
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();

            db.delete("notes", WhereClauses.unsyncedByUserBookAndType(uid, bookCode, page), null);
            if (notes != null && notes.length > 0) {
                // Insert in chunks of 450 rows per compound SELECT
                int chunk = notes.length / 450;
                for (int i = 0; i <= chunk; i++) {
                    int start = i * 450;
                    insertNotes(uid, IoUtils.subarray(notes, start, start + 450));
                }
            }

            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Columns are listed in the same order as the values appended per note below, so both must
     * change together when a column is added. Text fields go through DbConstants.escapeQuotes and
     * quote, numbers are written as literals and recordSynced as 1 or 0.
     */
    private void insertNotes(String uid, Note[] notes) {
        if (notes == null || notes.length <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(DbConstants.quote("notes")).append(" (")
                .append("uid").append(", ")
                .append("bid").append(", ")
                .append("page").append(", ")
                .append("note_id").append(", ")
                .append("pos_x").append(", ")
                .append("pos_y").append(", ")
                .append("size_w").append(", ")
                .append("size_h").append(", ")
                .append("note_type").append(", ")
                .append("note_text").append(", ")
                .append("record_path").append(", ")
                .append("record_synced").append(", ")
                .append("note_color")
                .append(") ");
        for (Note note : notes) {
            sb.append("UNION SELECT '")
                    .append(String.valueOf(uid).replace("'", "''")).append("', '")
                    .append(String.valueOf(note.bookId).replace("'", "''")).append("', ")
                    .append(note.page).append(", ")
                    .append(note.noteId).append(", ")
                    .append(note.posX).append(", ")
                    .append(note.posY).append(", ")
                    .append(note.sizeW).append(", ")
                    .append(note.sizeH).append(", ")
                    .append(note.noteType).append(", ")
                    .append(DbConstants.quote(DbConstants.escapeQuotes(note.noteText))).append(", ")
                    .append(DbConstants.quote(DbConstants.escapeQuotes(note.recordPath))).append(", ")
                    .append(note.recordSynced ? 1 : 0).append(", ")
                    .append(note.noteColor).append(" ");
        }
        String insertQuery = sb.toString().replaceFirst("UNION ", "");
        getDatabase().execSQL(insertQuery);
    }

    /**
     * Replaces all of the user's answers for the book with the same transaction and slicing as
     * replaceBookmarks; each row's bid comes from the answer, not from bookCode.
     */
    public void replaceQuizAnswers(String uid, String bookCode, QuizAnswer[] quizAnswers) {
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();

            db.delete("answered", WhereClauses.byUserAndBook(uid, bookCode), null);
            if (quizAnswers != null && quizAnswers.length > 0) {
                // Insert in chunks of 450 rows per compound SELECT
                int chunk = quizAnswers.length / 450;
                for (int i = 0; i <= chunk; i++) {
                    int start = i * 450;
                    insertQuizAnswers(uid, IoUtils.subarray(quizAnswers, start, start + 450));
                }
            }

            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void insertQuizAnswers(String uid, QuizAnswer[] answers) {
        if (answers == null || answers.length <= 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(DbConstants.quote("answered")).append(" (")
                .append("uid").append(", ")
                .append("bid").append(", ")
                .append("page").append(", ")
                .append("quiz_index").append(", ")
                .append("quiz_answer").append(", ")
                .append("quiz_result")
                .append(") ");
        // quizResult is stored as 1 or 0, and UNION drops an answer that repeats every column of
        // another.
        for (QuizAnswer ans : answers) {
            sb.append("UNION SELECT '")
                    .append(String.valueOf(uid).replace("'", "''")).append("', '")
                    .append(String.valueOf(ans.bookId).replace("'", "''")).append("', ")
                    .append(ans.page).append(", ")
                    .append(ans.quizIndex).append(", ")
                    .append(DbConstants.quote(DbConstants.escapeQuotes(ans.quizAnswer))).append(", ")
                    .append(ans.quizResult ? 1 : 0).append(" ");
        }
        String insertQuery = sb.toString().replaceFirst("UNION ", "");
        getDatabase().execSQL(insertQuery);
    }

    /**
     * Returns the columns for one of the PROJECTION_ constants, or null for any other value, which
     * SQLiteDatabase.query reads as all columns. The bookmark set holds only page, which
     * loadBookmarks reads at position 0; the note and quiz sets are what Note and QuizAnswer are
     * built from.
     */
    private static String[] getProjection(int projection) {
        String[] columns = null;

        switch (projection) {
            case PROJECTION_BOOKMARK:
                columns = new String[]{"page"};
                break;

            case PROJECTION_NOTE:
                columns = new String[]{
                        "bid",
                        "page",
                        "note_id",
                        "pos_x",
                        "pos_y",
                        "size_w",
                        "size_h",
                        "note_type",
                        "note_text",
                        "note_color",
                        "record_path",
                        "record_synced"
                };
                break;

            case PROJECTION_QUIZ:
                columns = new String[]{
                        "bid",
                        "page",
                        "quiz_index",
                        "quiz_answer",
                        "quiz_result"
                };
        }

        return columns;
    }
}
