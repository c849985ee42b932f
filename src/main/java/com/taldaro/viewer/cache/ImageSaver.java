/*
 * Writes bitmaps to files as JPEG at quality 100. saveBitmap stores a given bitmap. saveView
 * captures a View through captureView, stamps PageOverlay's loading icon in the centre, and stores
 * that. Both prepare the cache directory first and delete any old file at the path. Both recycle
 * the bitmap after compressing, and return false when opening or writing the file throws an
 * IOException.
 */
package com.taldaro.viewer.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taldaro.ViewerConfig;
import com.taldaro.cachestorage.PathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

	private static final int MAX_SIZE = 1024;

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		try {
			PathUtils.createNoMediaDirectory(ViewerConfig.getCacheDir());

			File file = new File(path);
			PathUtils.deleteFile(file);

			FileOutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			// The caller's bitmap is recycled here, so it can't be drawn after this call returns
			// true.
			bitmap.recycle();

			outStream.flush();
			outStream.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean saveView(View view, String path, boolean smaller) {
		try {
			PathUtils.createNoMediaDirectory(ViewerConfig.getCacheDir());

			File file = new File(path);
			PathUtils.deleteFile(file);

			Bitmap bitmap = captureView(view);
			FileOutputStream outStream = new FileOutputStream(file);

			if (bitmap == null || outStream == null) {
				return true;
			}

			Canvas canvas = new Canvas(bitmap);

			PageOverlay.drawLoadingIndicator(view.getContext(), canvas);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			bitmap.recycle();

			outStream.flush();
			outStream.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns a copy of the view's drawing cache, scaled so its longer side is MAX_SIZE pixels
	 * with the aspect ratio kept. Returns null for a null view or when no drawing cache is available.
	 */
	public static Bitmap captureView(View view) {
		if (view == null) {
			return null;
		}

		Bitmap screenShot;
		// getDrawingCache builds a cache only while caching is enabled, and caching is turned off
		// again before returning.
		view.setDrawingCacheEnabled(true);
		Bitmap cache = view.getDrawingCache();
		// The cache is copied so the result stays usable after caching is disabled below.
		screenShot = cache == null ? null : Bitmap.createBitmap(cache);

		if (screenShot != null) {
			float scale;
			// The scale is taken from the longer side, so small views are scaled up as well. A
			// 2048x1536 capture has scale 0.5 and becomes 1024x768; a 600x800 one has scale 1.28
			// and becomes 768x1024.
			if (screenShot.getHeight() > screenShot.getWidth()) {
				scale = MAX_SIZE / (float) screenShot.getHeight();
			} else {
				scale = MAX_SIZE / (float) screenShot.getWidth();
			}

			int sWidth = (int) (screenShot.getWidth() * scale);
			int sHeight = (int) (screenShot.getHeight() * scale);

			screenShot = Bitmap.createScaledBitmap(screenShot, sWidth, sHeight, true);
		}
		view.setDrawingCacheEnabled(false);
		return screenShot;
	}
}
