/*
 * Maps one download table row to public fields and back. The cursor constructor reads the columns
 * by name, hashes the book id, splits file_list into a queue only for statuses other than
 * Status.DONE, and flags whether xml is a .zip path. toContentValues writes most columns back with
 * fresh timestamps. Two records are equal when their book ids match.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.taldaro.downloader.Status;
import com.taldaro.cachestorage.StringQueues;

import java.util.Locale;
import java.util.Queue;

public class DownloadRecord {

  /**
   * These are numbered 0 to 5; the cursor constructor tests status against the Status enum rather
   * than against these constants.
   */
  public static final int STATUS_IDLE = 0;
  public static final int STATUS_QUEUED = 1;
  public static final int STATUS_RUNNING = 2;
  public static final int STATUS_PAUSED = 3;
  public static final int STATUS_DONE = 4;
  public static final int STATUS_ERROR = 5;
  public static final String ZIP_EXTENSION = ".zip";

  public int type;
  public int bookIdHash;
  public String userId;
  public String bookId;
  public String title;
  public String author;
  public String isbn;
  public String xml;
  public String bookCover;

  public int status;
  public long totalSize;
  public long downloaded;
  public int storage;
  public long lastRead;
  public long created;
  public long modified;
  public String accessCode;
  public String expired;
  public String updated;
  public boolean fromCodeGenerator;

  /**
   * toContentValues passes this queue to StringQueues.joinQueue even when it is null.
   */
  public Queue<String> fileList;
  public boolean hasPendingWork;

  public boolean xmlIsZip;

  // Constructors
  public DownloadRecord() {
  }

  public DownloadRecord(Cursor cursor) {
    if (cursor != null) {
      this.type = cursor.getInt(cursor.getColumnIndex("type"));
      this.status = cursor.getInt(cursor.getColumnIndex("status"));
      this.userId = cursor.getString(cursor.getColumnIndex("uid"));
      this.bookId = cursor.getString(cursor.getColumnIndex("bid"));
      // The hash is computed once here, so reassigning bookId later does not update bookIdHash.
      this.bookIdHash = this.bookId.hashCode();
      this.title = cursor.getString(cursor.getColumnIndex("title"));
      this.author = cursor.getString(cursor.getColumnIndex("author"));
      this.isbn = cursor.getString(cursor.getColumnIndex("isbn"));
      this.xml = cursor.getString(cursor.getColumnIndex("xml"));
      this.bookCover = cursor.getString(cursor.getColumnIndex("book_cover"));
      this.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
      this.downloaded = cursor.getLong(cursor.getColumnIndex("downloaded"));
      this.storage = cursor.getInt(cursor.getColumnIndex("storage"));
      this.lastRead = cursor.getLong(cursor.getColumnIndex("lastread"));
      this.created = cursor.getLong(cursor.getColumnIndex("created"));
      this.modified = cursor.getLong(cursor.getColumnIndex("modified"));
      this.expired = cursor.getString(cursor.getColumnIndex("expired"));
      this.updated = cursor.getString(cursor.getColumnIndex("updated"));
      this.accessCode = cursor.getString(cursor.getColumnIndex("access_code"));
      this.fromCodeGenerator = cursor.getInt(cursor.getColumnIndex("from_code_generator")) != 0;

      // file_list is split only while the status is not DONE, so fileList stays null for finished
      // rows.
      if (!Status.DONE.hasCode(status)) {
        this.fileList = StringQueues.splitToQueue(cursor.getString(cursor.getColumnIndex("file_list")));
      }

      // For example, an xml of book/Content.ZIP lowercases to end in .zip and gives true; a null
      // or empty xml gives false.
      this.xmlIsZip = isZipPath(xml);
    }
  }

  // Converts the download record to ContentValues
  public ContentValues toContentValues() {
    // uid and lastread are not written, so an update keeps their stored values and an insert
    // leaves them at their defaults.
    ContentValues values = new ContentValues();

    values.put("type", this.type);
    values.put("bid", this.bookId);
    values.put("status", this.status);
    values.put("title", this.title);
    values.put("author", this.author);
    values.put("isbn", this.isbn);
    values.put("xml", this.xml);
    values.put("book_cover", this.bookCover);
    values.put("total_size", this.totalSize);
    values.put("downloaded", this.downloaded);
    values.put("storage", this.storage);
    values.put("file_list", StringQueues.joinQueue(this.fileList));
    values.put("expired", this.expired);
    values.put("updated", this.updated);
    values.put("access_code", this.accessCode);
    values.put("from_code_generator", this.fromCodeGenerator);
    // Both times are set to now on every call, so updating with these values also overwrites the
    // original created time.
    values.put("created", System.currentTimeMillis());
    values.put("modified", System.currentTimeMillis());

    return values;
  }

  @Override
  public boolean equals(Object obj) {
    // Only bookId decides equality, so records of different users for the same book compare equal.
    if (obj == null || !(obj instanceof DownloadRecord)) return false;

    DownloadRecord another = (DownloadRecord) obj;
    return this.bookId.equals(another.bookId);
  }

  public static boolean isZipPath(String path) {
    return !TextUtils.isEmpty(path) && path.toLowerCase(Locale.US).endsWith(ZIP_EXTENSION);
  }
}
