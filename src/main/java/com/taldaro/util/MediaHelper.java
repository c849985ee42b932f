/*
 * Reads media metadata: a file's playback length, a minutes-seconds-milliseconds time string, and
 * image and thumbnail rows from the external MediaStore. The page filters look up stored
 * Photograph rows through PhotoDao and check each file on disk, so filterExisting also prunes rows
 * whose files are gone. Both MediaStore queries call CursorLoader.loadInBackground directly, so
 * they block the calling thread.
 */
package com.taldaro.util;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taldaro.database.PhotoDao;
import com.taldaro.database.Photograph;
import com.taldaro.data.MediaEntry;
import com.taldaro.cachestorage.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MediaHelper {
	/**
	 * Files of this many bytes or fewer are never handed to MediaPlayer, and getMediaDuration
	 * returns 0 for them.
	 */
	public static final int HEADER_SIZE = 44;

	public static long getMediaDuration(String path) {
		long duration = 0;
		MediaPlayer player;
		try {
			if (new File(path).exists() && new File(path).length() > HEADER_SIZE) {
				player = new MediaPlayer();
				player.setDataSource(path);
				player.prepare();
				// The duration is in milliseconds as MediaPlayer reports it; a missing file, an
				// IOException or a NullPointerException leaves 0.
				duration = player.getDuration();
				player.release();
			}
		} catch (IOException | NullPointerException e) {
			e.printStackTrace();
		}
		return duration;
	}

	public static int parseTimeMillis(String time) {
		int miliseconds = 0;
		// Expects exactly nine characters, with minutes at indexes 0-1, seconds at 3-4 and
		// milliseconds at 6-8; the separator positions are never read. For example, "01:30.250"
		// gives 60000 + 30000 + 250 = 90250. Other lengths or empty input give 0, and non-digits
		// in those fields throw NumberFormatException.
		if (!TextUtils.isEmpty(time) && time.length() == 9) {
			int minutes = Integer.parseInt(time.substring(0, 2));
			int seconds = Integer.parseInt(time.substring(3, 5));
			int miliSeconds = Integer.parseInt(time.substring(6, 9));
			miliseconds = minutes * 60 * 1000 + seconds * 1000 + miliSeconds;
		}
		return miliseconds;
	}

	public static ArrayList<Integer> filterExisting(Context context, String bookId, ArrayList<Integer> photos) {
		ArrayList<Integer> possiblePages = new ArrayList<Integer>();
		if (photos != null && photos.size() > 0) {
			// Input order and duplicate pages are kept; null or empty input gives an empty list.
			for (Integer page : photos) {
				if (MediaHelper.hasExistingFile(context, bookId, page)) {
					possiblePages.add(page);
				}
			}
		}
		return possiblePages;
	}

	/**
	 * True if any stored photo for the page exists on disk. Each entry whose file is missing is
	 * deleted, even after a match is found.
	 */
	public static boolean hasExistingFile(Context context, String bookId, int page) {
		boolean hasExistingFile = false;
		ArrayList<Photograph> possiblePhotos = PhotoDao.getInstance(context).getPhotos(bookId, page);
		if (possiblePhotos != null && possiblePhotos.size() > 0) {
			for (Photograph possiblePhoto : possiblePhotos) {
				if (PathUtils.fileExists(possiblePhoto.photoUri)) {
					if (!hasExistingFile)
						hasExistingFile = true;
				} else {
					PhotoDao.getInstance(context).deleteEntry(bookId, possiblePhoto.page, possiblePhoto.photoUri);
				}
			}
		}
		return hasExistingFile;
	}

	public static ArrayList<MediaEntry> queryImages(Context context) {
		ArrayList<MediaEntry> images = new ArrayList<MediaEntry>();
		CursorLoader loader = new CursorLoader(context, Images.Media.EXTERNAL_CONTENT_URI, imageColumns(),
				"_size > 0", null, imageSortOrder());
		Cursor cursor = loader.loadInBackground();
		if (cursor != null && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				// MediaEntry reads the row at the cursor's current position, so the move to the
				// next row must follow it.
				MediaEntry image = new MediaEntry(cursor);
				images.add(image);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return images;
	}

	private static String[] imageColumns() {
		return new String[] { Media._ID, Media.DATA };
	}

	private static String imageSortOrder() {
		return Media.DATE_MODIFIED + " DESC";
	}

	public static SparseArray<String> queryThumbnailPaths(Context context) {
		String[] columns = thumbnailColumns();
		CursorLoader loader = new CursorLoader(context, Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
		Cursor cursor = loader.loadInBackground();
		SparseArray<String> sparseArray = new SparseArray<String>();
		if (cursor != null && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				int id = cursor.getInt(cursor.getColumnIndex(Thumbnails.IMAGE_ID));
				String thumbnailUri = cursor.getString(cursor.getColumnIndex(Thumbnails.DATA));
				// Empty paths are skipped. If one image id has several thumbnail rows, the last
				// row read wins, and row order is the provider's because no sort is given.
				if (!TextUtils.isEmpty(thumbnailUri))
					sparseArray.put(id, thumbnailUri);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();

		return sparseArray;
	}

	private static String[] thumbnailColumns() {
		return new String[] { Thumbnails.IMAGE_ID, Thumbnails.DATA };
	}

}
