/*
 * Defines the CREATE TABLE statements for the app's local SQLite tables, plus three helpers that
 * run SQL on a given database and print and swallow any SQLException. Each statement uses IF NOT
 * EXISTS, so running it again leaves an existing table as it is. Most tables key their rows by uid
 * and bid, adding page, note id, quiz index or photo uri where one book holds many rows.
 */
package com.taldaro.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.taldaro.downloader.Status;

public class DbSchema {

	/**
	 * page is not in the key, so a photo uri can be stored only once per user and book, not once
	 * per page.
	 */
	public static final String CREATE_PHOTOGRAPH_TABLE
			= " CREATE TABLE IF NOT EXISTS photograph ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tpage INTEGER NOT NULL, "
			+ "\tphoto_uri TEXT NOT NULL DEFAULT '',   "
			+ " PRIMARY KEY (uid, bid, photo_uri) "
			+ " ) ";

	public static final String CREATE_BOOKMARKED_TABLE
			= " CREATE TABLE IF NOT EXISTS bookmarked ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tpage INTEGER NOT NULL,   "
			+ " PRIMARY KEY (uid, bid, page) "
			+ " ) ";

	public static final String CREATE_DRAWING_TABLE
			= " CREATE TABLE IF NOT EXISTS drawing ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tpage INTEGER NOT NULL,   "
			+ " PRIMARY KEY (uid, bid, page) "
			+ " ) ";

	/**
	 * Keyed by uid and bid alone, so each book keeps a single page value per user, which is 0 when
	 * omitted.
	 */
	public static final String CREATE_LASTPAGE_TABLE
			= " CREATE TABLE IF NOT EXISTS lastpage ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tpage INTEGER NOT NULL DEFAULT 0,"
			+ "\tPRIMARY KEY (uid,bid) "
			+ " ) ";

	public static final String CREATE_BOOKSHELF_TABLE
			= " CREATE TABLE IF NOT EXISTS bookshelf ( "
			+ "\tbookshelf TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tPRIMARY KEY (bookshelf,bid) "
			+ " ) ";

	public static final String CREATE_PURCHASE_TABLE
			= " CREATE TABLE IF NOT EXISTS purchase ( "
			+ "\tpurchase_type TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL, "
			+ "\tPRIMARY KEY (purchase_type,bid) "
			+ " ) ";

	/**
	 * Keyed by timestamp only, so two rows with the same timestamp cannot both be stored, whatever
	 * their user, book or verb.
	 */
	public static final String CREATE_STATEMENT_TABLE
			= " CREATE TABLE IF NOT EXISTS statement ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL DEFAULT '', "
			+ "\tpage INTEGER NOT NULL DEFAULT 0, "
			+ "\ttimestamp INTEGER NOT NULL DEFAULT 0, "
			+ "\tverb TEXT NOT NULL DEFAULT '',   "
			+ " PRIMARY KEY (timestamp) "
			+ " ) ";

	/**
	 * note_id is unique per user and book rather than per page, because page is outside the key.
	 */
	public static final String CREATE_NOTES_TABLE
			= " CREATE TABLE IF NOT EXISTS notes ( "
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
			+ "\tnote_color INTEGER,   "
			+ " PRIMARY KEY (uid,bid, note_id) "
			+ " ) ";

	public static final String CREATE_ANSWERED_TABLE
			= " CREATE TABLE IF NOT EXISTS answered ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "   bid TEXT NOT NULL DEFAULT '', "
			+ "\tpage INTEGER NOT NULL DEFAULT 0, "
			+ "\tquiz_index INTEGER NOT NULL DEFAULT 0, "
			+ "\tquiz_answer TEXT NOT NULL DEFAULT '', "
			+ "\tquiz_result INTEGER NOT NULL DEFAULT 0,   "
			+ " PRIMARY KEY (uid, bid, page, quiz_index) "
			+ " ) ";

	/**
	 * The status default is concatenated from Status.REQUEST's code when the class loads, so the
	 * SQL text holds that number; file_list holds the joined file queue that DownloadRecord
	 * writes.
	 */
	public static final String CREATE_DOWNLOAD_TABLE
			= " CREATE TABLE IF NOT EXISTS download ( "
			+ "\tuid TEXT DEFAULT NULL, "
			+ "\tbid TEXT NOT NULL, "
			+ "   type INTEGER DEFAULT 0, "
			+ "\tstatus INTEGER NOT NULL DEFAULT " + Status.REQUEST.getCode() + ", "
			+ "\ttitle TEXT NOT NULL DEFAULT 'No Title', "
			+ "\tauthor TEXT NOT NULL DEFAULT 'No Author', "
			+ "\tbook_cover TEXT DEFAULT NULL, "
			+ "\taccess_code TEXT DEFAULT NULL, "
			+ "\tisbn TEXT DEFAULT NULL, "
			+ "\texpired TEXT DEFAULT NULL, "
			+ "\tupdated TEXT DEFAULT NULL, "
			+ "\tlastread INTEGER DEFAULT 0, "
			+ "\txml TEXT NOT NULL DEFAULT '',   "
			+ " file_list TEXT NOT NULL DEFAULT '', "
			+ "\tstorage\tINTEGER NOT NULL DEFAULT 0, "
			+ "\ttotal_size\tINTEGER NOT NULL DEFAULT 0, "
			+ "\tdownloaded INTEGER NOT NULL DEFAULT 0, "
			+ "\tcreated INTEGER NOT NULL DEFAULT 0, "
			+ "\tmodified INTEGER NOT NULL DEFAULT 0, "
			+ "\tfrom_code_generator INTEGER DEFAULT 0, "
			+ "\tPRIMARY KEY (uid,bid) "
			+ " ) ";

	/**
	 * 執行一個 SQL query，但會捕捉 exception。
	 */
	public static void execSql(SQLiteDatabase db, String sql) {
		// The error is only printed, so callers cannot tell whether the statement ran.
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void dropTable(SQLiteDatabase db, String tableName) {
		try {
			// There is no IF EXISTS, so dropping a table that is absent throws SQLException, which
			// is printed and ignored.
			db.execSQL("DROP TABLE " + tableName + ";");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void addColumn(SQLiteDatabase db, String tableName,
	                             String columnName, String type) {
		try {
			// type is appended verbatim, so it can carry a default such as TEXT DEFAULT NULL;
			// adding a column that already exists fails and is only printed.
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " +
					columnName + " " + type);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
