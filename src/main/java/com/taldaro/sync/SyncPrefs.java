/*
 * Keeps per-user, per-document sync state in the private "synchronizer" preferences: the last sync
 * timestamp and the ETag of the stored object.
 */
package com.taldaro.sync;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SyncPrefs {
	public static final int STATUS_OK = 100;
	public static final int STATUS_RETRY = 102;
	public static final int STATUS_FAILED = 103;

	private static final String PREFS_NAME = "synchronizer";
	private static final String TIMESTAMP_PREFIX = "timestamp_";
	private static final String ETAG_PREFIX = "etag_";

	public static void saveSyncState(Context context, String userId, String docType, long timestamp, String etag) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Keys join the prefix, user id and document key with no separator: user u1 and book b7
		// give timestamp_u1b7 and etag_u1b7. commit writes synchronously.
		editor.putLong(TIMESTAMP_PREFIX+userId+docType, timestamp);
		editor.putString(ETAG_PREFIX+userId+docType, etag);
		editor.commit();
	}

	public static final long getTimestamp(Context context, String userId, String docType) {
		long timestamp = -1;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		timestamp = prefs.getLong(TIMESTAMP_PREFIX+userId+docType, -1);
		return timestamp;
	}

	public static final String getEtag(Context context, String userId, String docType) {
		String etag = null;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		etag = prefs.getString(ETAG_PREFIX+userId+docType, null);
		return etag;
	}

	public static final boolean needsSync(Context context, String userId, String docType) {
		long timestamp = getTimestamp(context, userId, docType);
		String etag = getEtag(context, userId, docType);
		// True only for a recorded timestamp with no ETag, the state a failed put leaves:
		// timestamp 1700 with a null ETag gives true, and a never-saved entry (-1) gives false.
		return (timestamp > 0 && etag == null);
	}
}
