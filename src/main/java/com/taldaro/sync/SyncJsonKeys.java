/*
 * Names the JSON keys shared by the sync documents and reads two of them: the document timestamp
 * and the writing device's id. buildDeviceInfo produces that device entry as an os and id pair for
 * outgoing documents.
 */
package com.taldaro.sync;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncJsonKeys {
	public static final String KEY_DEVICE = "device";
	public static final String KEY_VERSION = "version";
	public static final String KEY_TIMESTAMP = "timestamp";

	public static final String KEY_LAST_PAGE = "last_page";
	public static final String KEY_BOOKMARKS = "bookmarks";
	public static final String KEY_TEXT_NOTES = "text_notes";
	public static final String KEY_AUDIO_NOTES = "audio_notes";
	public static final String KEY_ANSWERS = "answers";
	public static final String KEY_DRAWINGS = "drawings";

	public static final String KEY_OS = "os";
	public static final String KEY_ID = "id";
	public static final String KEY_PAGE = "page";
	public static final String KEY_TEXT = "text";
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	public static final String KEY_TYPE = "type";
	public static final String KEY_COLOR = "color";
	public static final String KEY_QUIZ_ID = "quiz_id";
	public static final String KEY_ANSWER = "answer";
	public static final String KEY_CHECKED = "checked";
	public static final String KEY_LINES = "lines";
	public static final String KEY_THICK = "thick";
	public static final String KEY_PATHS = "paths";

	protected static final int SYNC_VERSION = 0x02;

	public static final long getTimestamp(JSONObject jObj) throws JSONException {
		long timestamp = -1;
		// Null input or an absent key gives -1; a value that getLong can't read as a number throws
		// JSONException.
		if (jObj != null && jObj.has(KEY_TIMESTAMP)) {
			timestamp = jObj.getLong(KEY_TIMESTAMP);
		}
		return timestamp;
	}

	public static final boolean isSameDevice(Context context, JSONObject jObj) throws JSONException {
		// Defaults to true: null JSON, no device entry, no local Android id, or no id in the entry
		// all count as the same device, so verifyObject then decides by timestamp alone.
		boolean isSame = true;
		if (jObj != null && jObj.has(KEY_DEVICE)) {
			// Throws JSONException if the device key holds something other than an object.
			JSONObject jDevice = jObj.getJSONObject(KEY_DEVICE);
			String devId = BackupUtils.getAndroidId(context);
			if (devId != null && jDevice.has(KEY_ID)) {
				isSame = devId.equals(jDevice.getString(KEY_ID));
			}
		}
		return isSame;
	}

	public static JSONObject buildDeviceInfo(Context context) {
		JSONObject jDevice = new JSONObject();
		// A JSONException here is printed, and the partly filled object is returned.
		try {
			jDevice.put(KEY_OS, "Android");
			jDevice.put(KEY_ID, BackupUtils.getAndroidId(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jDevice;
	}
}
