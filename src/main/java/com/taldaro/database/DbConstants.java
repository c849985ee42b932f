/*
 * Collects the table names (the TYPE_ values) and column names used by the data access classes,
 * plus two helpers for building quoted SQL literals. COL_BOOKSHELF_NAME and TYPE_BOOKSHELF share
 * the text bookshelf, which is why BookshelfDao qualifies the column as bookshelf.bookshelf in its
 * join.
 */
package com.taldaro.database;

public class DbConstants {
	public static final String COL_DOWNLOADED = "downloaded";
	public static final String COL_EXPIRED = "expired";
	public static final String COL_UPDATED = "updated";
	public static final String COL_ACCESS_CODE = "access_code";
	public static final String COL_FROM_CODE_GENERATOR = "from_code_generator";
	public static final String COL_CREATED = "created";
	public static final String COL_MODIFIED = "modified";
	public static final String COL_STORAGE = "storage"; // for download table
	public static final String COL_LAST_READ = "lastread";

	public static final String COL_PHOTO_URI = "photo_uri";

	public static final String COL_NOTE_ID = "note_id";
	public static final String COL_POS_X = "pos_x";
	public static final String COL_POS_Y = "pos_y";
	public static final String COL_SIZE_W = "size_w";
	public static final String COL_SIZE_H = "size_h";
	public static final String COL_NOTE_TYPE = "note_type";
	public static final String COL_NOTE_TEXT = "note_text";
	public static final String COL_NOTE_COLOR = "note_color";

	public static final String COL_RECORD_PATH = "record_path";
	public static final String COL_RECORD_SYNCED = "record_synced";

	public static final String COL_QUIZ_INDEX = "quiz_index";
	public static final String COL_QUIZ_ANSWER = "quiz_answer";
	public static final String COL_QUIZ_RESULT = "quiz_result";

	public static final String COL_VERB = "verb";
	public static final String COL_TIMESTAMP = "timestamp";
	public static final int DEFAULT_SIZE = 450;
	public static final int NO_VALUE = -1;

	public static final String TYPE_DOWNLOAD = "download";
	public static final String TYPE_PHOTOGRAPH = "photograph";
	public static final String TYPE_BOOKMARKED = "bookmarked";
	public static final String TYPE_DRAWING = "drawing";
	public static final String TYPE_NOTES = "notes";
	public static final String TYPE_ANSWERED = "answered";
	public static final String TYPE_LASTPAGE = "lastpage";
	public static final String TYPE_BOOKSHELF = "bookshelf";
	public static final String TYPE_PURCHASE = "purchase";
	public static final String TYPE_STATEMENT = "statement";

	public static final String COL_UID = "uid";
	public static final String COL_BID = "bid";
	public static final String COL_PAGE = "page";
	public static final String COL_BOOKSHELF_NAME = "bookshelf";
	public static final String COL_PURCHASE_TYPE = "purchase_type";
	public static final String COL_TYPE = "type";

	public static final String COL_STATUS = "status";
	public static final String COL_TITLE = "title";
	public static final String COL_AUTHOR = "author";
	public static final String COL_ISBN = "isbn";
	public static final String COL_XML = "xml";
	public static final String COL_BOOK_COVER = "book_cover";
	public static final String COL_FILE_LIST = "file_list";
	public static final String COL_TOTAL_SIZE = "total_size";

	public static String quote(String text) {
		// Only wraps the text, leaving any quotes inside as they are. Combined with escapeQuotes,
		// the text it's becomes 'it''s'. A null argument gives 'null' through string
		// concatenation.
		return "'" + text + "'";
	}

	/**
	 * String 파라미터에 작은 따옴표가 있으면 그것을 작은 따옴표 두개('')로 대체한다.
	 */
	public static String escapeQuotes(String origin) {
		if (origin != null) {
			// replaceAll reads its first argument as a regular expression, but a single quote has
			// no special meaning there, so each quote is simply doubled: it's becomes it''s. Null
			// input is returned as null.
			return origin.replaceAll("'", "''");
		} else
			return origin;
	}
}
