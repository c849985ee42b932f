/*
 * Builds file paths for page notes, preview images and audio recordings under ViewerConfig's
 * directories, and resolves a content Uri to a file path. Each path builder except rootDir inserts
 * the user id and an underscore when UserPrefs reports a login, so files of different accounts get
 * distinct names in the same folder. previewPath gives the file that PageOverlay checks for and
 * decodes for a page.
 */
package com.taldaro.viewer.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.ViewerConfig;

public class PathUtil {

	public static final String WAV_EXTENSION = ".wav";
	public static final String MP3_EXTENSION = ".mp3";

	private static String fileName(String path) {
		// Returns the text after the last slash. With no slash, lastIndexOf gives -1 and the whole
		// string is returned; "a/b/scan.jpg" gives "scan.jpg".
		return path.substring(path.lastIndexOf("/") + 1);
	}

	public static String pngPath(Context context, String inputPath) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getPhotoNotesDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}
		// The original extension is kept: "scan.jpg" becomes "scan.jpg.png", or "42_scan.jpg.png"
		// for logged-in user 42.
		return builder.append(fileName(inputPath)).append(".png").toString();
	}
	public static String previewPathByName(Context context, String inputPath) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getPhotoNotesDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}
		// Same scheme as pngPath, with "preview_" placed after the user part.
		return builder.append("preview_").append(fileName(inputPath)).append(".png").toString();
	}

	public static String pngPathInDir(Context context, String inputPath, int page) {
		// Uses the notes directory that ViewerConfig derives from inputPath, and names the file by
		// page number.
		StringBuilder builder = new StringBuilder(ViewerConfig.pageNotesDir(inputPath));

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}
		return builder.append(page).append(".png").toString();
	}

	public static String pngPathForPage(Context context, int page) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getPageNotesDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}
		return builder.append(page).append(".png").toString();
	}

	/**
	 * Returns the page notes directory as is, with no user prefix; context is not used.
	 */
	public static String rootDir(Context context) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getPageNotesDir());
		return builder.toString();
	}

	public static String previewPath(Context context, int page) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getPageNotesDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}
		// Page 3 gives the notes directory plus "preview_3.png", or "42_preview_3.png" when user
		// 42 is logged in.
		return builder.append("preview_").append(page).append(".png").toString();
	}

	public static String timedWavPath(Context context, int pageNo) {
		// Stamped with the current time in milliseconds, so repeated calls for one page give
		// different names.
		return wavPath(context, pageNo, System.currentTimeMillis());
	}

	public static String wavPath(Context context, int pageNo, long startTime) {
		return pagePath(context, pageNo, startTime, WAV_EXTENSION);
	}

	public static String pagePath(Context context, int pageNo, long startTime, String ext) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getRecordingDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}

		// The pattern is [userId_]page_<page>_<startTime><ext>, as in "page_3_1000.wav".
		return builder.append("page_").append(pageNo).append("_").append(startTime).append(ext).toString();
	}

	public static String pageAudioPath(Context context, String book, int pageNo, long startTime) {
		// Same pattern as pagePath with the .wav extension, but in the recording folder for the
		// given book.
		StringBuilder builder = new StringBuilder(ViewerConfig.recordingDir(book));

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}

		return builder.append("page_").append(pageNo).append("_").append(startTime).append(WAV_EXTENSION).toString();
	}

	public static String audioPath(Context context, String name) {
		StringBuilder builder = new StringBuilder(ViewerConfig.getRecordingDir());

		if (UserPrefs.isLoggedIn()) {
			builder.append(UserPrefs.getUserId(context)).append("_");
		}

		return builder.append(name).append(".wav").toString();
	}

	public static String getPathFromUri(Uri uri, ContentResolver contentResolver) {
		// Queries the single "_data" column; a null cursor or an empty result yields null.
		String[] projection = { "_data" };
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed in finally, so the cursor is released even when moveToFirst or getString
			// throws.
			cursor.close();
		}
	}

}
