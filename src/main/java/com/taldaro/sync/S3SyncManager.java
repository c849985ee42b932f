/*
 * Moves a book's study data and drawings between the device and S3 on background threads. Uploads
 * export JSON, write it to a temporary file and put it through S3Helper. Downloads read the remote
 * JSON and hand it to UserDataSync or DrawingSync with the mode set by setMode. Each transfer
 * records its timestamp and ETag in SyncPrefs and reports a result code to the listener from
 * setListener, on that listener's thread.
 */
package com.taldaro.sync;

import android.content.Context;
import android.os.Handler;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.user.UserPrefs;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class S3SyncManager {
	public static final int RESULT_SUCCESS = 100;
	public static final int RESULT_FAILURE = 200;
	public static final int RESULT_CANCELLED = 300;
	private static BackupCallback listener;
	private static Handler handler;
	/**
	 * Defaults to SyncPrefs.STATUS_OK until setMode changes it; both downloads read it.
	 */
	private static int syncMode = SyncPrefs.STATUS_OK;

	public S3SyncManager() {
	}

	/**
	 * True when the remote document was written by another device, or is newer than the local
	 * state; a document written by this device and not newer is skipped.
	 */
	static final boolean verifyObject(Context context, S3Object s3Obj, String userId, String bookId) {
		boolean verified = false;
		try {
			JSONObject json = NoteJson.readJson(s3Obj.getObjectContent());
			if (json != null) {
				// Example: for the same device with remote timestamp 2000, a saved 1500 gives true
				// and a saved 2500 gives false. A JSON error leaves the result false.
				verified = !SyncJsonKeys.isSameDevice(context, json)
						|| SyncJsonKeys.getTimestamp(json) > SyncPrefs.getTimestamp(context, userId, bookId);
			}
			s3Obj.close();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return verified;
	}

	public static boolean objectExists(Context context, String userId, String bookId) {
		// Fetches the whole object only to test for it. S3Helper also returns null on client
		// failures, so a network error reads as absent.
		S3Object object = S3Helper.getObject(context, userId, bookId);
		if (object != null) {
			try {
				object.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object != null;
	}

	/** Sync needs a network and a logged-in user. */
	public static boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkConnected(context) && UserPrefs.getUserId(context) != null;
	}

	public static void setListener(BackupCallback callback) {
		listener = callback;
		// Handler() binds to the calling thread's looper, so this must be called on a looper
		// thread, and the callbacks arrive on that thread.
		handler = new Handler();
	}

	/** The sync mode given to UserDataSync / DrawingSync (SyncPrefs.STATUS_*). */
	public static void setMode(int mode) {
		syncMode = mode;
	}

	public static void uploadDrawing(final Context context, final String userId, final String bookId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				JSONObject json = DrawingJson.exportDrawingsJson(context, userId, bookId, timestamp);
				// A null export reports onCancel rather than onError. A file that can't be written
				// becomes RESULT_FAILURE through put.
				int result = RESULT_CANCELLED;
				if (json != null) {
					File file = S3Helper.getFileFromJson(json);
					result = put(context, userId, bookId, timestamp,
							file == null ? null : S3Helper.getDrawingPutRequest(context, userId, bookId, file));
				}
				notifyResult(result);
			}
		}).start();
	}

	/** Uploads the page, bookmarks, notes and answers of the book; notify reports to the listener. */
	public static void uploadPage(final Context context, final String userId, final String bookId, final boolean notify) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long timestamp = System.currentTimeMillis();
				JSONObject json = NoteJson.exportNotesJson(context, userId, bookId, timestamp);
				File file = S3Helper.getFileFromJson(json);
				int result = put(context, userId, bookId, timestamp,
						file == null ? null : S3Helper.getPutRequest(context, userId, bookId, file));
				// Without notify, the listener hears nothing, even on failure.
				if (notify) {
					notifyResult(result);
				}
			}
		}).start();
	}

	private static int put(Context context, String userId, String bookId, long timestamp,
						   PutObjectRequest request) {
		// A null request means the temporary file could not be created, and no sync state is saved
		// then.
		if (request == null) {
			return RESULT_FAILURE;
		}
		try {
			PutObjectResult putResult = S3Helper.getClient(context).putObject(request);
			// The book id is the SyncPrefs document key for both page and drawing uploads, so
			// whichever finishes last sets the shared timestamp and ETag.
			SyncPrefs.saveSyncState(context, userId, bookId, timestamp, putResult.getETag());
			return RESULT_SUCCESS;
		} catch (AmazonClientException e) {
			e.printStackTrace();
			// kept with no etag, so needsSync reports it
			SyncPrefs.saveSyncState(context, userId, bookId, timestamp, null);
			return RESULT_FAILURE;
		} finally {
			// Deletes the temporary JSON file whether the put succeeded or failed.
			request.getFile().delete();
		}
	}

	public static void downloadPage(final Context context, final String userId, final String bookId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = RESULT_FAILURE;
				S3Object object = S3Helper.getObject(context, userId, bookId);
				if (object != null) {
					String etag = object.getObjectMetadata().getETag();
					JSONObject json = NoteJson.readJson(object.getObjectContent());
					if (json != null) {
						UserDataSync.applyUserData(context, userId, bookId, json, syncMode);
						// A missing timestamp stores -1, which needsSync treats as nothing
						// pending.
						SyncPrefs.saveSyncState(context, userId, bookId, remoteTimestamp(json), etag);
						result = RESULT_SUCCESS;
					}
				}
				notifyResult(result);
			}
		}).start();
	}

	public static void downloadDrawing(final Context context, final String userId, final String bookId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = RESULT_FAILURE;
				S3Object object = S3Helper.getDrawingObject(context, userId, bookId);
				if (object != null) {
					String etag = object.getObjectMetadata().getETag();
					JSONObject json = NoteJson.readJson(object.getObjectContent());
					if (json != null) {
						DrawingSync.applyDrawings(context, userId, bookId, json, syncMode, false);
						SyncPrefs.saveSyncState(context, userId, bookId, remoteTimestamp(json), etag);
						result = RESULT_SUCCESS;
					}
				}
				notifyResult(result);
			}
		}).start();
	}

	private static long remoteTimestamp(JSONObject json) {
		try {
			return SyncJsonKeys.getTimestamp(json);
		} catch (JSONException e) {
			// A non-numeric timestamp makes getLong throw; -1 matches the value used when the key
			// is absent.
			return -1;
		}
	}

	private static void notifyResult(final int result) {
		final BackupCallback callback = listener;
		// Without a listener or its handler, results are dropped silently.
		if (callback == null || handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Any code other than SUCCESS or CANCELLED, including FAILURE, goes to onError.
				if (result == RESULT_SUCCESS) {
					callback.onComplete();
				} else if (result == RESULT_CANCELLED) {
					callback.onCancel();
				} else {
					callback.onError();
				}
			}
		});
	}
}
