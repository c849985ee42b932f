/*
 * Draws page decorations onto a Canvas: hotspot icons and quiz background rectangles read from
 * PageInfo, a saved preview image of the page, and a centred loading icon. Rect strings are
 * divided by a scale and shifted by offsets to place them on the canvas. Preview images come from
 * PathUtil.previewPath and are held in one static CachedPage, so switching between two pages
 * decodes the file again on each switch. clearCache recycles that bitmap.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.res.DrawableIds;

import java.io.File;
import java.util.ArrayList;

import lib.xmlparser.LObject;

public class PageOverlay {

	/**
	 * Icon type codes, read from the first field of an object's Icon value; only MODE_OFF and
	 * MODE_DISABLED produce a bitmap below.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_OFF = 1;
	private static final int MODE_ON = 2;
	private static final int MODE_DISABLED = 3;

	/**
	 * One-entry preview cache shared by every loadPage call.
	 */
	private static CachedPage cache = new CachedPage();

	public static void drawHotspots(Context context, Canvas canvas, int page, int offsetX, int offsetY, float scale) {
		// PageInfo is asked for page + 1, so page 0 reads entry 1.
		ArrayList<LObject> objects = PageInfo.getMedia(page + 1);

		if (objects != null) {
			for (LObject object : objects) {
				if (object == null) {
					continue;
				}

				String strIcon = object.getValue("Icon");
				String strRect = object.getValue("Rect");

				String[] arrIcon = strIcon.split(",");
				String[] arrRect = strRect.split(",");

				// An Icon value needs both a type and a name, as in "1,name"; shorter values are
				// skipped.
				if (arrIcon == null || arrIcon.length < 2) {
					continue;
				}

				try {
					// Rect is "x,y,width,height" in source units. Dividing by scale maps it to
					// canvas pixels: x 300 at scale 1.5 gives 200 before the offset is added.
					float startX = Float.parseFloat(arrRect[0]) / scale + offsetY;
					float startY = Float.parseFloat(arrRect[1]) / scale + offsetX;
					int width = (int) (Float.parseFloat(arrRect[2]) / scale);
					int height = (int) (Float.parseFloat(arrRect[3]) / scale);

					Bitmap bitmap = null;

					// A non-numeric Icon type or Rect field throws NumberFormatException, which is
					// caught below and skips only this object.
					int hotspotType = Integer.parseInt(arrIcon[0]);
					String name;
					switch (hotspotType) {
						case MODE_NONE:
							break;
						case MODE_OFF:
							// Loads "off_<name>.png" from the object's media folder, sized to the
							// scaled rect.
							name = ResourceLoader.getMediaFolder(object.name) + "off_";
							bitmap = ResourceLoader.getButtonBitmap(context, name + arrIcon[1] + ".png", width, height);
							break;
						case MODE_DISABLED:
							// Loads the widget image "<name>_off" at the scaled size.
							name = arrIcon[1] + "_off";
							bitmap = ResourceLoader.getWidgetBitmap(context, name, width, height);
							break;
						// MODE_ON and unknown types fall here and draw nothing, the same as
						// MODE_NONE.
						default:
							bitmap = null;
							break;
					}
					// A recycled bitmap can't be drawn, so it is skipped.
					if (bitmap != null && !bitmap.isRecycled()) {
						canvas.drawBitmap(bitmap, startX, startY, null);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void drawDrawableRects(Context context, Canvas canvas, int page, int offsetX, int offsetY, float scale) {
		Resources res = context.getResources();
		// The quiz background drawable is fetched once and resized for each rectangle.
		Drawable icon = res.getDrawable(DrawableIds.quizBackground);
		ArrayList<LObject> objects = PageInfo.getQuizzes(page + 1);

		if (objects != null) {
			for (LObject object : objects) {
				if (object == null) {
					continue;
				}

				String strIcon = object.getValue("Rect");
				String[] arrRect = strIcon.split(",");

				try {
					float startX = Float.parseFloat(arrRect[0]) / scale + offsetY;
					float startY = Float.parseFloat(arrRect[1]) / scale + offsetX;

					int width = (int) (Float.parseFloat(arrRect[2]) / scale);
					int height = (int) (Float.parseFloat(arrRect[3]) / scale);

					// Rectangles that round down to zero pixels are skipped, since
					// Bitmap.createBitmap rejects zero sizes.
					if (width > 0 && height > 0) {
						// The drawable is rendered into an offscreen ARGB_4444 bitmap first, and
						// that bitmap is then drawn at the rect's position.
						Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
						Canvas tempCanvas = new Canvas(bitmap);

						icon.setBounds(0, 0, width, height);
						icon.draw(tempCanvas);

						canvas.drawBitmap(bitmap, startX, startY, null);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void drawPageBitmap(Context context, Canvas canvas, int page) {
		Bitmap page_bitmap = loadPage(context, page);
		if (page_bitmap != null) {
			// Drawn unscaled, using ScreenScaler.offsetY as x and ScreenScaler.offsetX as y.
			canvas.drawBitmap(page_bitmap, ScreenScaler.offsetY, ScreenScaler.offsetX, null);
		}
	}

	public static void drawScaledPage(Context context, Canvas canvas, int page, int width, int height) {
		Bitmap pageBitmap = loadPage(context, page);
		if (pageBitmap != null) {
			Bitmap strechedBitmap = pageBitmap;
			// Rescales only when the size differs, without filtering.
			if (pageBitmap.getWidth() != width || pageBitmap.getHeight() != height) {
				strechedBitmap = Bitmap.createScaledBitmap(pageBitmap, width, height, false);
			}
			canvas.drawBitmap(strechedBitmap, ScreenScaler.offsetY, ScreenScaler.offsetX, null);
		}
	}

	public static void setPageImage(Context context, ImageView imageView, int page) {
		Bitmap page_bitmap = loadPage(context, page);
		// When no preview exists, page_bitmap is null and the ImageView's image is cleared.
		imageView.setImageBitmap(page_bitmap);
	}

	private static boolean hasCachedFile(Context context, int page) {
		String path = PathUtil.previewPath(context, page);
		File file = new File(path);

		return file != null && file.exists();
	}

	private static Bitmap loadPage(Context context, int page) {
		// Without a preview file the cache is emptied, so a deleted preview stops being returned.
		if (hasCachedFile(context, page)) {
			if (!isCached(page)) {
				String path = PathUtil.previewPath(context, page);
				File file = new File(path);

				if (file != null && file.exists()) {
					cache.bitmap = BitmapFactory.decodeFile(path);
				}
				// The page is recorded even when decodeFile returns null; isCached then still
				// rejects it, so the next call tries again.
				cache.page = page;
			}
		} else {
			cache.page = -1;
			cache.bitmap = null;
		}
		return cache.bitmap;
	}

	public static void clearCache() {
		// The reference stays, but isCached refuses recycled bitmaps, so the next loadPage decodes
		// the file again.
		if (cache.bitmap != null && !cache.bitmap.isRecycled()) {
			cache.bitmap.recycle();
		}
		cache.page = -1;
	}

	private static boolean isCached(int page) {
		return cache.page == page && cache.bitmap != null && !cache.bitmap.isRecycled();
	}

	public static void drawLoadingIndicator(Context context, Canvas canvas) {
		BitmapDrawable bmpDrawable = (BitmapDrawable) context.getResources().getDrawable(DrawableIds.overlayIcon);
		Bitmap bitmap = bmpDrawable.getBitmap();

		// Centres the icon: on a 1024x768 canvas, a 64x64 icon is drawn at 480, 352.
		int cx = canvas.getWidth() / 2 - bitmap.getWidth() / 2;
		int cy = canvas.getHeight() / 2 - bitmap.getHeight() / 2;

		canvas.drawBitmap(bitmap, cx, cy, null);
	}

}
