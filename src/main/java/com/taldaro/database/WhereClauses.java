/*
 * Builds SQL WHERE clause strings for the tables in DbSchema, each method joining column=value
 * terms with AND. Text values go through quote, which wraps them in single quotes and doubles any
 * inner quote, while int and long values are appended as bare decimal text. Every value is
 * embedded in the returned string, with no ? placeholders. Since quote never yields SQL NULL, a
 * clause with a uid term cannot match rows whose uid kept its NULL default.
 */
package com.taldaro.database;

public class WhereClauses {

  /**
   * For example, it's becomes 'it''s'. String.valueOf turns null into the four letters null, so
   * quote(null) gives 'null', which matches that text and never a SQL NULL.
   */
  private static String quote(String value) {
    return "'" + String.valueOf(value).replace("'", "''") + "'";
  }

  /* ------------ Download ------------------- */

  public static String byBookId(String bookId) {
    // For example, byBookId("b7") returns bid='b7'.
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId)).toString();
  }

  /**
   * For example, ("u1", "b7") gives uid='u1' AND bid='b7'.
   */
  public static String byUserAndBook(String userId, String bookId) {
    StringBuilder stringBuilder = new StringBuilder()
        .append("uid").append("=").append(quote(userId));

    return stringBuilder
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .toString();
  }

	/**
	 * page is appended unquoted, as in bid='b7' AND page=12.
	 */
	public static String byBookAndPage(String bookId, int page) {
		StringBuilder stringBuilder = new StringBuilder()
				.append("bid").append("=").append(quote(bookId));
		return stringBuilder
				.append(" AND ")
				.append("page").append("=").append(page).toString();
	}

	/**
	 * The middle statement discards append's return value; this works because append changes the
	 * same builder in place.
	 */
	public static String byUserBookAndPage(String userId, String bookId, int page) {
		StringBuilder stringBuilder = new StringBuilder()
        .append("uid").append("=").append(quote(userId));
		stringBuilder
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId));
		return stringBuilder
				.append(" AND ")
				.append("page").append("=").append(page).toString();
	}

	public static String byUserId(String userId) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId)).toString();
	}

	/**
	 * status is appended as a bare number, as in status=4.
	 */
	public static String byStatus(int status) {
    return new StringBuilder()
        .append("status").append("=").append(status).toString();
  }

  public static String byUserAndStatus(String userId, int status) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("status").append("=").append(status).toString();
  }

  /* ------------ Notes -------------------- */

  public static String byBookAndNoteId(String bookId, long noteId) {
    // noteId is a long and is appended in full, as in bid='b7' AND note_id=42.
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_id").append("=").append(noteId).toString();
  }

  public static String byUserBookAndNoteId(String userId, String bookId, long noteId) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_id").append("=").append(noteId).toString();
  }

  public static String byUserBookAndNoteType(String userId, String bookId, int noteType) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType).toString();
  }

  /**
   * Matches rows whose record_synced is 1, the value Note.toContentValues writes for a true
   * recordSynced.
   */
  public static String unsyncedByBookAndType(String bookId, int noteType) {
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType)
        .append(" AND ")
        .append("record_synced").append("=").append("1").toString();
  }

  /**
   * Gives the same condition as unsyncedByBookAndType with a uid term in front.
   */
  public static String unsyncedByUserBookAndType(String userId, String bookId, int noteType) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType)
        .append(" AND ")
        .append("record_synced").append("=").append("1").toString();
  }

  /**
   * The arguments go noteType then noteId, while the clause writes note_id first; two int
   * arguments in the wrong order still compile, because the second one widens to long.
   */
  public static String byBookNoteIdAndType(String bookId, int noteType, long noteId) {
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_id").append("=").append(noteId)
        .append(" AND ")
        .append("note_type").append("=").append(noteType).toString();
  }

  /**
   * Adds a uid term in front of the byBookNoteIdAndType condition, with the same argument order.
   */
  public static String byUserBookNoteIdAndType(String userId, String bookId, int noteType, long noteId) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_id").append("=").append(noteId)
        .append(" AND ")
        .append("note_type").append("=").append(noteType).toString();
  }

  /**
   * Produces exactly the same clause as unsyncedByUserBookAndType for the same arguments.
   */
  public static String pendingByUserBookAndType(String userId, String bookId, int noteType) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType)
        .append(" AND ")
        .append("record_synced").append("=").append("1").toString();
  }

  /**
   * The text is wrapped in % on both sides so it matches anywhere inside note_text. It goes
   * through DbConstants.escapeQuotes instead of quote, and the surrounding quotes are added here.
   */
  public static String searchNotesByBookAndText(String bookId, String text, int noteType) {
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType)
        .append(" AND ")
        .append("note_text").append(" LIKE ")
        .append("'%").append(DbConstants.escapeQuotes(text)).append("%'").toString();
  }

  /**
   * Performs the same LIKE search as searchNotesByBookAndText with a uid term in front; text cat
   * gives note_text LIKE '%cat%', and SQLite's LIKE ignores ASCII case by default, so Cat matches
   * too.
   */
  public static String searchNotesByUserBookAndText(String userId, String bookId, String text, int noteType) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("note_type").append("=").append(noteType)
        .append(" AND ")
        .append("note_text").append(" LIKE ")
        .append("'%").append(DbConstants.escapeQuotes(text)).append("%'").toString();
  }

  /* ------------ Answered -------------- */

  public static String byBookPageAndQuiz(String bookId, int page, int quizIndex) {
    // Names every column of the answered key except uid, so it can match one row per user.
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("page").append("=").append(page)
        .append(" AND ")
        .append("quiz_index").append("=").append(quizIndex).toString();
  }

  /**
   * Names all four answered key columns, so at most one row matches.
   */
  public static String byUserBookPageAndQuiz(String userId, String bookId, int page, int quizIndex) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("page").append("=").append(page)
        .append(" AND ")
        .append("quiz_index").append("=").append(quizIndex).toString();
  }

  /* ------------ Photograph ------------- */

  public static String byPhotoUri(String photoUri) {
    // Matches a photo uri whatever its user, book or page.
    return new StringBuilder()
        .append("photo_uri").append("=").append(quote(photoUri)).toString();
  }

  public static String byUserAndPhotoUri(String userId, String photoUri) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ")
        .append("photo_uri").append("=").append(quote(photoUri)).toString();
  }

  /**
   * page is not in the photograph key, so it only narrows a match that user, book and uri already
   * make unique.
   */
  public static String byUserBookPageAndPhotoUri(String userId, String bookId, int page, String photoUri) {
    return new StringBuilder()
        .append("uid").append("=").append(quote(userId))
        .append(" AND ").append("bid").append("=").append(quote(bookId))
        .append(" AND ").append("page").append("=").append(page)
        .append(" AND ").append("photo_uri").append("=").append(quote(photoUri)).toString();
  }

  public static String byBookPageAndPhotoUri(String bookId, int page, String photoUri) {
    return new StringBuilder()
        .append("bid").append("=").append(quote(bookId))
        .append(" AND ")
        .append("page").append("=").append(page)
        .append(" AND ").append("photo_uri").append("=").append(quote(photoUri)).toString();
  }

  /* ------------ Bookshelf -------------- */

  public static String byBookshelf(String bookshelf) {
    return new StringBuilder()
        .append("bookshelf").append("=").append(quote(bookshelf)).toString();
  }

  /**
   * Both columns form the bookshelf key, so at most one row matches.
   */
  public static String byBookshelfAndBook(String bookshelf, String bookId) {
    return new StringBuilder()
        .append("bookshelf").append("=").append(quote(bookshelf))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId)).toString();
  }

  /* ------------ Purchase -------------- */

  public static String byPurchaseType(String purchaseType) {
    return new StringBuilder()
        .append("purchase_type").append("=").append(quote(purchaseType)).toString();
  }

  /**
   * Both columns form the purchase key, so at most one row matches.
   */
  public static String byPurchaseTypeAndBook(String purchaseType, String bookId) {
    return new StringBuilder()
        .append("purchase_type").append("=").append(quote(purchaseType))
        .append(" AND ")
        .append("bid").append("=").append(quote(bookId)).toString();
  }

	/* -------- Generated Code --------- */

  public static String byType(int type) {
    // In DbSchema, a type column exists only in the download table, where it defaults to 0.
    return new StringBuilder()
        .append("type").append("=").append(type).toString();
  }

  /**
   * Keeps rows that have any expired value and are not marked as code-generated. The 0 is quoted,
   * but from_code_generator has INTEGER affinity, so SQLite converts '0' to 0 before comparing;
   * rows where that flag is NULL do not match.
   */
  public static String expiredNonGenerated() {
    StringBuilder stringBuilder = new StringBuilder()
        .append("expired").append(" ").append("is not null");

    return stringBuilder
        .append(" AND ")
        .append("from_code_generator").append("=").append("'").append(0).append("'")
        .toString();
  }
}
