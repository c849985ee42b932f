/*
 * Stores download records for books in the download table and updates their progress, status,
 * size, cover, last-read time and access data. Reads share downloadColumns and private cursor
 * loops that build DownloadRecord objects, while writes go through the inherited insertRow and
 * updateRows helpers. Many methods add the current user id to their filter when UserPrefs reports
 * a login. The status and progress updates, hasDownload, getDownloadByBid, getDownloadList and
 * getDownloadState match by book id alone, so they touch rows of every user. One shared instance
 * comes from getInstance.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taldaro.downloader.Status;
import com.taldaro.user.UserPrefs;
import com.taldaro.cachestorage.StringQueues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class DownloadDao extends DatabaseHelper {
	public final static int SORT_BY_CREATED = 0;
	public final static int SORT_BY_TITLE = 1;
	public final static int SORT_BY_LAST_READ = 2;

	/**
	 * Turns a SORT_BY flag into an ORDER BY expression: 0 gives created DESC, 2 gives lastread
	 * DESC, and 1 or any other value, say 7, falls through to title ASC.
	 */
	public static String sortOrder(int flag) {
		String result;
		switch (flag) {
		case SORT_BY_CREATED:
			result = DbConstants.COL_CREATED + " DESC";
			break;
		case SORT_BY_LAST_READ:
			result = DbConstants.COL_LAST_READ + " DESC";
			break;
		case SORT_BY_TITLE:
		default:
			result = DbConstants.COL_TITLE + " ASC";
		}
		return result;
	}

	/**
	 * Volatile so that the double-checked getInstance below hands other threads a fully built
	 * instance; the Context from the first call is the one kept.
	 */
	private volatile static DownloadDao instance;

	public static DownloadDao getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadDao.class) {
				if (instance == null) {
					instance = new DownloadDao(context);
				}
			}

		}
		return instance;
	}

	private DownloadDao(Context context) {
		super(context);
		this.context = context;
		tableName = DbConstants.TYPE_DOWNLOAD;
	}

	public void saveDownload(DownloadRecord record) {
		// userId is read even when logged out, but isDownloaded then ignores it and checks the
		// book id across all rows, so a logged-out save is skipped if any row already has the
		// book.
		String userId = UserPrefs.getUserId(context);
		String bookId = record.bookId;
		if (isDownloaded(userId, bookId))
			return;

		ContentValues cv = record.toContentValues();
		if(UserPrefs.isLoggedIn()) {
			cv.put(DbConstants.COL_UID, UserPrefs.getUserId(context));
		} else {
			// When logged out, the uid column is written as an empty string instead of being left
			// out of the row.
			cv.put(DbConstants.COL_UID,	"");
		}
		insertRow(cv);
	}

	public boolean updateStatus(String bookId, Status state) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_STATUS, state.getCode());
		// Each status and progress update stamps modified with the current time in milliseconds
		// and matches rows by book id only, so every user's row for the book changes.
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());

		String whereClause = WhereClauses.byBookId(bookId);
		// Returns what updateRows reports; the other update methods discard it.
		return updateRows(whereClause, cv);
	}

	public void updateDownloaded(String bookId, long downloaded) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());
		cv.put(DbConstants.COL_DOWNLOADED, downloaded);

		String whereClause = WhereClauses.byBookId(bookId);
		updateRows(whereClause, cv);
	}

	public void updateFileListProgress(String bookId,
			Queue<String> fileList,
			long downloaded) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());
		// StringQueues.joinQueue turns the queue into a single column value, so the remaining file
		// list and the downloaded amount are saved together in one update.
		cv.put(DbConstants.COL_FILE_LIST, StringQueues.joinQueue(fileList));
		cv.put(DbConstants.COL_DOWNLOADED, downloaded);

		String whereClause = WhereClauses.byBookId(bookId);
		updateRows(whereClause, cv);
	}

	public void updateFileList(String bookId, Queue<String> fileList) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());
		cv.put(DbConstants.COL_FILE_LIST, StringQueues.joinQueue(fileList));

		String whereClause = WhereClauses.byBookId(bookId);
		updateRows(whereClause, cv);
	}
	
	public void updateTotalSize(String bookId, long totalSize) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());
		cv.put(DbConstants.COL_TOTAL_SIZE, totalSize);

		String whereClause = WhereClauses.byBookId(bookId);
		updateRows(whereClause, cv);
	}

	public void updateBookCover(String bookId, String bookCover) {
		ContentValues cv = new ContentValues();
		cv.put(DbConstants.COL_MODIFIED, System.currentTimeMillis());
		cv.put(DbConstants.COL_BOOK_COVER, bookCover);

		String whereClause = WhereClauses.byBookId(bookId);
		updateRows(whereClause, cv);
	}

	public void updateLastRead(String bookId) {
		ContentValues cv = new ContentValues();

		String whereClause;
		// Unlike the status and progress updates, the last-read, expiry and access-code updates
		// narrow to the current user's row when logged in.
		if (UserPrefs.isLoggedIn()) {
			whereClause = WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId);
		} else {
			whereClause = WhereClauses.byBookId(bookId);
		}
		cv.put(DbConstants.COL_LAST_READ, System.currentTimeMillis());
		updateRows(whereClause, cv);
	}
	
	public void updateExpired(String bookId, String expired) {
		ContentValues cv = new ContentValues();

		String whereClause;
		if (UserPrefs.isLoggedIn()) {
			whereClause = WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId);
		} else {
			whereClause = WhereClauses.byBookId(bookId);
		}
		cv.put(DbConstants.COL_EXPIRED, expired);
		updateRows(whereClause, cv);
	}
	
	public void updateAccessCode(String bookId, String expired, String accessCode, boolean fromCodeGenerator) {
		ContentValues cv = new ContentValues();

		String whereClause;
		if (UserPrefs.isLoggedIn()) {
			whereClause = WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId);
		} else {
			whereClause = WhereClauses.byBookId(bookId);
		}
		cv.put(DbConstants.COL_EXPIRED, expired);
		cv.put(DbConstants.COL_ACCESS_CODE, accessCode);
		// The boolean is stored as the integer 1 or 0.
		cv.put(DbConstants.COL_FROM_CODE_GENERATOR, fromCodeGenerator ? 1 : 0);
		updateRows(whereClause, cv);
	}
	
	public boolean hasDownload(String bookId) {
		// Matches any user's row for the book, whatever the login state.
		return hasRows(WhereClauses.byBookId(bookId));
	}

	/**
	 * 주어진 사용자가 해당 콘텐츠를 다운로드 하였는지 검사한다.
	 * 
	 * @param uid
	 *            사용자의 id
	 * @param bid
	 *            콘텐츠의 id
	 * @return 다운로드 했으면 true. 그렇지 않으면 false.
	 */
	public boolean isDownloaded(String uid, String bid) {
		if (UserPrefs.isLoggedIn()) {
			String whereClause = WhereClauses.byUserAndBook(uid, bid);
			return hasRows(whereClause);
		} else {
			String whereClause = WhereClauses.byBookId(bid);
			return hasRows(whereClause);
		}
	}

	/**
	 * 모든 다운로드 기록을 생성 날짜 순으로 정렬하여 제공한다.
	 * 
	 * @return DownloadRecord 정보가 담긴 ArrayList
	 */
	public ArrayList<DownloadRecord> getSortedDownloads() {
		return queryDownloads(null, sortOrder(SORT_BY_CREATED));
	}

	
	/**
	 * When logged out, the filter is null, so the book ids from every row of the table are
	 * returned.
	 */
	public ArrayList<String> getDownloadedIds() {
		return queryDownloadIds(
				UserPrefs.isLoggedIn() ? WhereClauses.byUserId(UserPrefs.getUserId(context)) : null);
	}

	private ArrayList<String> queryDownloadIds(String whereClause) {
		Cursor cursor = null;
		ArrayList<String> bids = new ArrayList<String>();
		try {
			// The first argument true requests DISTINCT over the single bid column, so a book id
			// held by several rows, for example by two users, is listed once.
			cursor = getDatabase().query(true, DbConstants.TYPE_DOWNLOAD, new String[] { DbConstants.COL_BID },
					whereClause, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				bids.add(cursor.getString(0));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return bids;
	}
	
	/**
	 * 지정된 정렬 방식에 따라 다운로드 정보를 반환한다.
	 */
	public ArrayList<DownloadRecord> getDownloadsSorted(int sortOrder) {
		// The int parameter shares its name with the static sortOrder method. Java keeps method
		// and variable names apart, so sortOrder(sortOrder) converts the flag into ORDER BY text.
		if (UserPrefs.isLoggedIn()) {
			return queryDownloads(WhereClauses.byUserId(UserPrefs.getUserId(context)), sortOrder(sortOrder));
		} else {
			return queryDownloads(null, sortOrder(sortOrder));
		}
	}

	private ArrayList<DownloadRecord> queryDownloads(String whereClause, String sortOrder) {
		ArrayList<DownloadRecord> records = new ArrayList<DownloadRecord>();
		Cursor cursor = null;
		try {
			// DISTINCT here applies to whole rows of all selected columns, including uid, so two
			// users' rows for one book both remain.
			cursor = getDatabase().query(true, DbConstants.TYPE_DOWNLOAD, downloadColumns(), whereClause,
					null, null, null, sortOrder, null);

			while (cursor != null && cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord(cursor);
				records.add(record);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return records;
	}

	/**
	 * 해당 회원 id 로 다운받은 데이터를 Map<String, DownloadRecord> 에 담아 반환한다.
	 * @return DownloadRecord 가 담긴 Map
	 */
	public Map<String, DownloadRecord> getDownloadMap() {
		if(UserPrefs.isLoggedIn()) {
			return queryDownloadMap(WhereClauses.byUserId(UserPrefs.getUserId(context)));
		}
		return queryDownloadMap(null);
	}

	/**
	 * 주어진 조건에 맞는 다운로드 기록들을 map 에 담아 반환한다.
	 * @param whereClause 쿼리 시에 사용할 where 문
	 * @return 다운로드 기록이 담긴 map
	 */
	public Map<String, DownloadRecord> queryDownloadMap(String whereClause) {
		Map<String, DownloadRecord> map = new HashMap<String, DownloadRecord>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(true, DbConstants.TYPE_DOWNLOAD, downloadColumns(), whereClause,
					null, null, null, null, null);

			while (cursor != null && cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord(cursor);
				// Keyed by book id: when several rows share a bid, which can happen with a null
				// filter, the one read last replaces the others. With no sort order given, which
				// row that is follows the cursor's order.
				map.put(record.bookId, record);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return map;
	}

	/**
	 * 주어진 다운로드 상태에 속하는 다운로드 정보 목록을 반환한다.
	 * 
	 * @param state
	 *            다운로드 상태
	 * @return 주어진 상태를 가지는 다운로드 정보의 목록. 주어진 상태를 가지는 항목이 없으면 빈 리스트
	 */
	public ArrayList<DownloadRecord> getDownloadsByState(Status state) {

		if (UserPrefs.isLoggedIn()) {
			// Rows are matched on the status code from state.getCode(); when none match, the
			// result is an empty list.
			return queryDownloadsWhere(WhereClauses.byUserAndStatus(UserPrefs.getUserId(context), state.getCode()));
		} else {
			return queryDownloadsWhere(WhereClauses.byStatus(state.getCode()));
		}
	}

	private ArrayList<DownloadRecord> queryDownloadsWhere(String whereClause) {

		ArrayList<DownloadRecord> records = new ArrayList<DownloadRecord>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(true, DbConstants.TYPE_DOWNLOAD, downloadColumns(), whereClause,
					null, null, null, null, null);

			while (cursor != null && cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord(cursor);
				records.add(record);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return records;
	}

	/**
	 * download table 에서 주어진 콘텐츠의 레코드를 가져온다.
	 * 
	 * @param bookId
	 *            콘텐츠 고유 번호
	 * @return 인자로 받은 콘텐츠의 다운로드 레코드
	 */
	public DownloadRecord getDownload(String bookId) {
		if (UserPrefs.isLoggedIn()) {
			return queryDownload(WhereClauses.byUserAndBook(UserPrefs.getUserId(context), bookId));
		} else {
			return queryDownload(WhereClauses.byBookId(bookId));
		}
	}

	public DownloadRecord getDownloadByBid(String bookId) {
		return queryDownload(WhereClauses.byBookId(bookId));
	}
	
	/**
	 * download table 에서 주어진 콘텐츠의 레코드 목록을 가져온다.
	 * 
	 * @param bookId
	 *            콘텐츠 고유 번호
	 * @return 인자로 받은 콘텐츠의 다운로드 레코드 목록
	 */
	public ArrayList<DownloadRecord> getDownloadList(String bookId) {
		return queryDownloadList(WhereClauses.byBookId(bookId));
				
	}

	/**
	 * 주어진 다운로드 id 의 현재 다운로드 상태를 반환한다.
	 * 
	 * @param bookId
	 *            다운로드 상태를 파악하고 싶은 대상의 콘텐츠 권 번호
	 * @return 주어진 번호의 다운로드 상태. 주어진 권 번호에 해당하는 기록이 없을 시 {@link Status#CANDIDATE}
	 */
	public Status getDownloadState(String bookId) {
		Status state = Status.CANDIDATE;
		DownloadRecord record;
		// Looks up by book id without the user filter. If no row matches, the state stays
		// CANDIDATE; otherwise Status.fromCode converts the stored code.
		record = queryDownload(WhereClauses.byBookId(bookId));
		if (record != null) {
			state = Status.fromCode(record.status);
		}
		return state;
	}

	private DownloadRecord queryDownload(String whereClause) {
		DownloadRecord record = null;
		Cursor cursor = null;
		try {
			cursor = getDatabase().query(DbConstants.TYPE_DOWNLOAD, downloadColumns(), whereClause,
					null, null, null, null);

			// The loop walks every matching row and keeps the last one, so with several matches
			// the result is the cursor's final row. With no match, or when a RuntimeException is
			// caught before any row is read, null is returned.
			while (cursor != null && cursor.moveToNext()) {
				record = new DownloadRecord(cursor);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return record;
	}

	private ArrayList<DownloadRecord> queryDownloadList(String whereClause){
		ArrayList<DownloadRecord> list = new ArrayList<DownloadRecord>();
		Cursor cursor = null;
		try {
			// Not distinct, so each matching row, including one per user for the same book,
			// becomes its own record.
			cursor = getDatabase().query(DbConstants.TYPE_DOWNLOAD, downloadColumns(), whereClause,
					null, null, null, null);

			while (cursor != null && cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord(cursor);
				list.add(record);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}

	public ArrayList<DownloadRecord> getAllDownloadList(){
		// Uses WhereClauses.expiredNonGenerated as it is, with no user filter added.
		return queryDownloadList(WhereClauses.expiredNonGenerated());
	}

	private String[] downloadColumns() {
		// Twenty columns including uid. Every query in this class that builds a DownloadRecord
		// selects this list, while BookshelfDao.queryBooks builds them from SELECT * over its join
		// instead.
		return new String[] { DbConstants.COL_TYPE, DbConstants.COL_UID, DbConstants.COL_BID,
				DbConstants.COL_STATUS, DbConstants.COL_TITLE, DbConstants.COL_AUTHOR,
				DbConstants.COL_ISBN, DbConstants.COL_BOOK_COVER,
				DbConstants.COL_XML, DbConstants.COL_FILE_LIST, DbConstants.COL_TOTAL_SIZE,
				DbConstants.COL_DOWNLOADED, DbConstants.COL_STORAGE, DbConstants.COL_CREATED,
				DbConstants.COL_MODIFIED, DbConstants.COL_EXPIRED, DbConstants.COL_UPDATED,
				DbConstants.COL_LAST_READ, DbConstants.COL_ACCESS_CODE, DbConstants.COL_FROM_CODE_GENERATOR};
	}
}
