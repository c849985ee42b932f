/*
 * Shared base for per-table stores over one SQLite file. It builds and upgrades every table and
 * holds one static connection that all subclasses reuse. It offers insert, update, delete,
 * existence and page queries against whichever table the subclass names in tableName. Most public
 * methods read the login state from UserPrefs and pick a selection from WhereClauses: the current
 * user's uid plus the book when logged in, the book alone otherwise. Every query passes null
 * selection arguments, so the values live inside the built clause. SQLite failures are caught,
 * printed and turned into false, empty or zero results rather than thrown.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldaro.user.UserPrefs;

import java.util.ArrayList;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * appName feeds the file name below, so the database file is "spindle.db".
     */
    protected static final String appName = "spindle";
    protected static final String DATABASE_NAME = appName + ".db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
     * opened, which re-runs createTables.
     */
    protected static final int DATABASE_VERSION = 37;
    /**
     * Static, so one connection is shared by every subclass instance; the first helper to open it
     * supplies it, and the others reuse it while it stays open.
     */
    private static volatile SQLiteDatabase database;
    /**
     * Set by each subclass constructor; every helper method below acts on this table, so it must
     * be assigned before any of them runs.
     */
    public String tableName;
    /**
     * Neither constructor here assigns this, so subclasses must set it; UserPrefs.getUserId is
     * called with it whenever a user is logged in.
     */
    public Context context;

    /**
     * Lazily opens the shared writable connection, or reopens it after a close; a caller that
     * finds it open gets the existing one.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    /**
     * Null-checked and idempotent close used in the finally blocks below, so a query that threw
     * before returning a cursor needs no special handling.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Opens the default database file with the current version.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Database constructor that gets an alternative database file name and version.
     */
    public DatabaseHelper(Context context, String databaseFileName,
                          SQLiteDatabase.CursorFactory factory, int version) {
        // getDatabase still returns the static connection if one is already open, whichever file
        // it was opened on.
        super(context, databaseFileName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file is new; the same createTables path also serves upgrades.
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The create statements only add what is missing, so they are re-run on upgrade.
            createTables(database);
        }
    }

    /**
     * Each create statement uses IF NOT EXISTS, so on an existing file only the missing tables
     * appear. The addColumn calls at the end run on both paths, including for columns a create
     * statement already declares, such as notes.uid.
     */
    void createTables(SQLiteDatabase database) {
        database.execSQL(DbSchema.CREATE_DOWNLOAD_TABLE);
        // Logged-out rows leave uid NULL. SQLite allows NULL in a non-integer primary key and
        // treats NULLs as distinct, so this key alone does not stop two (NULL, bid) rows, which is
        // why LastPageStore.upsertPage checks for an existing row first.
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS lastpage ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tpage INTEGER NOT NULL DEFAULT 0,"
                        + "\tPRIMARY KEY (uid,bid) " + " ) ");
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS bookmarked ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tpage INTEGER NOT NULL, "
                        + "   PRIMARY KEY (uid, bid, page) " + " ) ");
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS drawing ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tpage INTEGER NOT NULL, "
                        + "   PRIMARY KEY (uid, bid, page) " + " ) ");
        // Keyed by photo URI rather than page, so one page can hold several photos for a user and
        // book.
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS photograph ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tpage INTEGER NOT NULL, "
                        + "\tphoto_uri TEXT NOT NULL DEFAULT '', "
                        + "   PRIMARY KEY (uid, bid, photo_uri) " + " ) ");
        // note_id is unique per user and book regardless of page, which is why NoteStore finds a
        // single note by book and id without the page.
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS notes ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tpage INTEGER NOT NULL, "
                        + "\tnote_id INTEGER NOT NULL, "
                        + "\tpos_x INTEGER NOT NULL, "
                        + "\tpos_y INTEGER NOT NULL, "
                        + "\tsize_w INTEGER, "
                        + "\tsize_h INTEGER, "
                        + "\tnote_type INTEGER NOT NULL, "
                        + "\tnote_text TEXT, "
                        + "\trecord_path TEXT, "
                        + "\trecord_synced INTEGER NOT NULL DEFAULT 0,"
                        + "\tnote_color INTEGER, " + "   PRIMARY KEY (uid,bid, note_id) " + " ) ");
        database
                .execSQL(" CREATE TABLE IF NOT EXISTS answered ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL DEFAULT '', "
                        + "\tpage INTEGER NOT NULL DEFAULT 0, "
                        + "\tquiz_index INTEGER NOT NULL DEFAULT 0, "
                        + "\tquiz_answer TEXT NOT NULL DEFAULT '', "
                        + "\tquiz_result INTEGER NOT NULL DEFAULT 0, "
                        + "   PRIMARY KEY (uid, bid, page, quiz_index) " + " ) ");
	    database
                .execSQL(" CREATE TABLE IF NOT EXISTS bookshelf ( "
                        + "\tbookshelf TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tPRIMARY KEY (bookshelf,bid) " + " ) ");
	    database
                .execSQL(" CREATE TABLE IF NOT EXISTS purchase ( "
                        + "\tpurchase_type TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL, "
                        + "\tPRIMARY KEY (purchase_type,bid) " + " ) ");
	    // Keyed by timestamp alone, so two rows with the same timestamp collide, the second insert
	    // fails and insertRow returns false.
	    database
                .execSQL(" CREATE TABLE IF NOT EXISTS statement ( "
                        + "\tuid TEXT DEFAULT NULL, "
                        + "   bid TEXT NOT NULL DEFAULT '', "
                        + "\tpage INTEGER NOT NULL DEFAULT 0, "
                        + "\ttimestamp INTEGER NOT NULL DEFAULT 0, "
                        + "\tverb TEXT NOT NULL DEFAULT '', "
                        + "   PRIMARY KEY (timestamp) " + " ) ");
        DbSchema.addColumn(database, "download", "type", "INTEGER DEFAULT 0");
        DbSchema.addColumn(database, "download", "book_cover", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "download", "access_code", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "download", "isbn", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "download", "expired", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "download", "updated", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "download", "storage", "INTEGER DEFAULT 0");
        DbSchema.addColumn(database, "download", "from_code_generator", "INTEGER DEFAULT 0");
        DbSchema.addColumn(database, "download", "lastread", "INTEGER DEFAULT 0");
        DbSchema.addColumn(database, "notes", "record_synced", "INTEGER DEFAULT 0");
        DbSchema.addColumn(database, "download", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "lastpage", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "photograph", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "bookmarked", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "drawing", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "notes", "uid", "TEXT DEFAULT NULL");
        DbSchema.addColumn(database, "answered", "uid", "TEXT DEFAULT NULL");
    }

    /**
     * IF EXISTS makes a missing table a no-op rather than an error; nothing here recreates the
     * tables, so using them afterwards needs createTables.
     */
    void dropTables(SQLiteDatabase database) {
        database.execSQL(" DROP TABLE IF EXISTS download ");
        database.execSQL(" DROP TABLE IF EXISTS photograph ");
        database.execSQL(" DROP TABLE IF EXISTS bookmarked ");
        database.execSQL(" DROP TABLE IF EXISTS drawing ");
        database.execSQL(" DROP TABLE IF EXISTS lastpage ");
        database.execSQL(" DROP TABLE IF EXISTS notes ");
        database.execSQL(" DROP TABLE IF EXISTS answered ");
	    database.execSQL(" DROP TABLE IF EXISTS bookshelf ");
	    database.execSQL(" DROP TABLE IF EXISTS statement ");
    }


    /**
     * Returns true when SQLite reports a row id; insert yields -1 on failure, such as a
     * primary-key clash. A thrown RuntimeException is printed and also yields false.
     */
    protected boolean insertRow(ContentValues cv) {
        boolean result = false;
        try {
            if (getDatabase().insert(tableName, null, cv) > -1) {
                result = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only if at least one row changed, so a selection that matches nothing returns false
     * just as an error does.
     */
    protected boolean updateRows(String selection, ContentValues cv) {
        boolean result = false;
        try {
            if (getDatabase().update(tableName, cv, selection, null) > 0) {
                result = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Scoped by byUserAndBook when logged in and by byBookId otherwise, against whatever table the
     * subclass set.
     */
    public void deleteByBook(String bookId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            deleteWhere(WhereClauses.byUserAndBook(userId, bookId));
        } else {
            deleteWhere(WhereClauses.byBookId(bookId));
        }
    }

    /**
     * The first branch trusts the caller's flag rather than UserPrefs; the false branch hands off
     * to deleteByBook, which reads UserPrefs again and may still scope the delete to a user.
     */
    public void removeBook(String bookId, boolean isLoggedIn) {
        if (isLoggedIn) {
            deleteWhere(WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId));
        } else {
            deleteByBook(bookId);
        }
    }

    public void deletePage(String bookId, int pageNum) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            deleteWhere(WhereClauses.byUserBookAndPage(userId, bookId, pageNum));
        } else {
            deleteWhere(WhereClauses.byBookAndPage(bookId, pageNum));
        }
    }

    /**
     * Adds the photo URI to the match, in line with the photograph table's key; pageUri is passed
     * as that URI value.
     */
    public void deleteEntry(String bookId, int pageNum, String pageUri) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            deleteWhere(WhereClauses.byUserBookPageAndPhotoUri(userId, bookId, pageNum, pageUri));
        } else {
            deleteWhere(WhereClauses.byBookPageAndPhotoUri(bookId, pageNum, pageUri));
        }
    }

    /**
     * The deleted-row count is dropped and errors are only printed, so callers cannot tell a miss
     * from a failure.
     */
    protected void deleteWhere(String selection) {
        try {
            getDatabase().delete(tableName, selection, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * LastPageStore.upsertPage relies on this to choose between update and insert; the selection
     * branches the same way the delete methods do.
     */
    public boolean existsBook(String bookId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return hasRows(WhereClauses.byUserAndBook(userId, bookId));
        } else {
            return hasRows(WhereClauses.byBookId(bookId));
        }
    }

    public boolean existsPage(String bookId, int pageNum) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return hasRows(WhereClauses.byUserBookAndPage(userId, bookId, pageNum));
        } else {
            return hasRows(WhereClauses.byBookAndPage(bookId, pageNum));
        }
    }

    /**
     * Fetches every column of every matching row just to test the count; any exception leaves the
     * answer false.
     */
    protected boolean hasRows(String selection) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(tableName, null, selection, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public ArrayList<Integer> getPages(String bookId) {
        if (UserPrefs.isLoggedIn()) {
            String userId = UserPrefs.getUserId(context);
            return queryPages(WhereClauses.byUserAndBook(userId, bookId));
        } else {
            return queryPages(WhereClauses.byBookId(bookId));
        }
    }

    /**
     * query(true, ...) requests DISTINCT, so repeated page values collapse: rows with pages 7, 3,
     * 7 give two entries. With no ORDER BY, the order is whatever SQLite returns.
     */
    protected ArrayList<Integer> queryPages(String selection) {
        Cursor cursor = null;
        ArrayList<Integer> mPages = new ArrayList<>();
        try {
            String[] columns = {"page"};
            cursor = getDatabase().query(true, tableName, columns, selection, null, null, null, null,
                    null);
            while (cursor != null && cursor.moveToNext()) {
                int page = cursor.getInt(0);
                mPages.add(page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return mPages;
    }


    /**
     * Reads bid and page from every row of tableName with no user or book filter, so it only works
     * on tables with both columns; Bookmark builds each entry from the cursor's current row.
     */
    public ArrayList<Bookmark> getAllPositions() {
        Cursor cursor = null;
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        try {
            String[] bookmarkColumns = {"bid", "page"};
            cursor = getDatabase().query(tableName, bookmarkColumns, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                bookmarks.add(new Bookmark(cursor));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return bookmarks;
    }

    /**
     * Starts a transaction on the shared database.
     */
    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /**
     * Must pair with beginTransaction on the same thread; marking success makes endTransaction
     * commit, otherwise it rolls back everything since the begin.
     */
    public void endTransaction(boolean success) {
        if (success) {
            getDatabase().setTransactionSuccessful();
        }
        getDatabase().endTransaction();
    }
}
