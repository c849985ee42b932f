/*
 * Renders book pages into bitmaps for the viewer and tracks screen layout and paging. Page images
 * are buffered in a three-slot ring indexed by page modulo BUFFER_SIZE. The synchronized methods
 * and RenderTask share the instance's monitor while touching those slots. In curl mode,
 * renderSpread composes a screen-sized bitmap with white margins, hotspot icons, quiz rectangles
 * and the saved preview layer. showPage either displays a ready slot, or shows a placeholder and
 * marks the view pending so a later renderSpread queues a RenderTask. updateScreenSize sets the
 * sizes and offsets that curl rendering reads; they stay zero until it runs.
 */
package com.taldaro.viewer.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taldaro.ui.DisplayUtils;
import com.taldaro.viewer.ScreenScaler;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.res.DrawableIds;
import com.taldaro.viewer.res.LayoutIds;

public class PageRenderer {

	/**
	 * Shared instance; release clears it so the next getInstance builds a fresh renderer with new
	 * slots.
	 */
	private static PageRenderer instance;

	/**
	 * Thumbnail cache keyed by page number, filled by getPage.
	 */
	private SmallBitmapCache pageCache;

	/**
	 * Exactly this many slots are created, and RenderTask indexes with it too.
	 */
	static final int BUFFER_SIZE = 3;

	/**
	 * Page p lives in slot p % BUFFER_SIZE, so pages 1, 4 and 7 share slot 1 and evict each other.
	 */
	BitmapSlot[] slots;

	/**
	 * The ImageView last passed to showPage, read by postRefresh and RenderTask.
	 */
	ImageTarget imageTarget;

	/**
	 * Copy of the last curl-mode composition, recycled at the start of the next curl-mode
	 * renderSpread.
	 */
	private Bitmap spreadCache;
	private Context context;
	private AssetManager assets;

	private int currentPage;

	// 1: single page, 2: double page
	private int layoutMode = 1;
	/**
	 * Pages shown side by side, 1 or 2; setSpreadMode forces 1 in portrait.
	 */
	private int spreadMode = 1;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Top and left margins of the page rectangle on screen, from ScreenScaler.computeRect.
	 */
	private int offsetY;
	private int offsetX;

	private int rectWidth;
	private int rectHeight;

	private boolean locked = false;

	public static PageRenderer getInstance(Context context) {
		if (instance == null) {
			synchronized (PageRenderer.class) {
				if (instance == null) {
					instance = new PageRenderer(context);
				}
			}
		}
		return instance;
	}

	private PageRenderer(Context context) {
		this.context = context;
		this.assets = context.getAssets();

		imageTarget = new ImageTarget();
		slots = new BitmapSlot[BUFFER_SIZE];
		slots[0] = new BitmapSlot();
		slots[1] = new BitmapSlot();
		slots[2] = new BitmapSlot();

		pageCache = SmallBitmapCache.getInstance(context);
	}

	public void release() {
		if (pageCache != null) {
			pageCache.release();
		}

		if (spreadCache != null && !spreadCache.isRecycled()) {
			spreadCache.recycle();
		}

		if (slots != null) {
			for (BitmapSlot slot : slots) {
				if (slot != null && slot.bitmap != null && !slot.bitmap.isRecycled()) {
					slot.bitmap.recycle();
				}
			}
		}
		instance = null;
	}

	public void updateScreenSize(int spreadMode) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		screenWidth = size.x;
		screenHeight = size.y;

		// Display.getSize leaves out the navigation bar. With a translucent bar on API 19 and
		// later, its height is added so the layout covers the area under it.
		if (Build.VERSION.SDK_INT >= 19 && context.getResources().getBoolean(LayoutIds.translucentNavigation)) {
			screenHeight += DisplayUtils.getNavigationBarHeight(context);
		}

		// A screen taller than wide gets layout mode 1, one page. A landscape or square screen
		// gets mode 2.
		layoutMode = screenHeight > screenWidth ? 1 : 2;

		// setSpreadMode reads the new layoutMode and layoutRect reads spreadMode, so these calls
		// must stay in this order.
		setSpreadMode(spreadMode);
		layoutRect(screenWidth, screenHeight);

		ScreenScaler.setTranslation(screenWidth, screenHeight);
	}

	private void layoutRect(int screenWidth, int screenHeight) {
		Rect rect = ScreenScaler.computeRect(layoutMode, spreadMode, screenWidth, screenHeight);

		offsetY = rect.top;
		offsetX = rect.left;
		rectWidth = rect.width();
		rectHeight = rect.height();

		if (layoutMode == 2 && spreadMode == 1) {
			// In landscape with one page per spread, the vertical offset comes from ScreenScaler
			// rather than the computed rect.
			offsetY = ScreenScaler.getVerticalOffset(screenWidth, screenHeight);
		}

		ScreenScaler.setScreenSize(rectWidth, this.screenHeight, offsetY, offsetX);
	}

	/**
	 * Returns the thumbnail for page, building and caching it on a miss or when the cached bitmap
	 * is recycled. In curl mode a known screen size is also required; otherwise null is cached.
	 */
	public Bitmap getPage(int page) {
		Bitmap bitmap = pageCache.get(page);
		if (bitmap == null || bitmap.isRecycled()) {
			Drawable image = ResourceLoader.getThumbnailDrawable(assets, page);
			if (ViewerConfig.isCurlMode()) {
				if (screenWidth > 0 && screenHeight > 0 && image != null) {
					bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					canvas.drawColor(Color.WHITE);

					// Insetting by the offsets on both sides centres the image: on a 1080-wide
					// screen with offsetX 40, it spans 40 to 1040.
					image.setBounds(offsetX, offsetY, screenWidth - offsetX, screenHeight - offsetY);
					image.draw(canvas);

					// The overlay helpers add their offsetY argument to x and offsetX to y, so the
					// vertical offset goes in the first slot and the horizontal one in the second.
					PageOverlay.drawHotspots(context, canvas, page, offsetY, offsetX, ScreenScaler.scaleFactor);
					PageOverlay.drawDrawableRects(context, canvas, page, offsetY, offsetX, ScreenScaler.scaleFactor);
					PageOverlay.drawScaledPage(context, canvas, page, screenWidth - offsetX *2 , screenHeight - offsetY *2);
				}
			} else {
				if (image != null && image instanceof BitmapDrawable) {

					Bitmap raw = ((BitmapDrawable) image).getBitmap();
					// Keeps the raw width and derives the height as width times scaleRatio: 800
					// wide at ratio 1.25 becomes 800x1000.
					bitmap = Bitmap.createScaledBitmap(raw, raw.getWidth(), (int) (raw.getWidth() * ScreenScaler.scaleRatio), true);
				}
			}
			pageCache.put(page, bitmap);
		}
		return bitmap;
	}

	public Bitmap getCurrentBitmap() {
		return renderSpread(currentPage);
	}

	public Bitmap renderSpread(int page) {
		synchronized (this) {
			Bitmap bitmap;

			int index = page % BUFFER_SIZE;

			if (ViewerConfig.isCurlMode()) {
				// Curl mode keeps one composed spread, so the earlier copy is recycled here, and
				// any bitmap obtained from getSpreadBitmap becomes unusable.
				if (spreadCache != null && ! spreadCache.isRecycled()) {
					spreadCache.recycle();
				}

				// A slot about to hold a different page has its old bitmap recycled before
				// reloading.
				if (slots[index].page != page) {
					if (slots[index].bitmap != null && !slots[index].bitmap.isRecycled()) {
						slots[index].bitmap.recycle();
					}
				}
			}

			// Reloads when the slot holds another page or its bitmap is missing or recycled, and
			// marks overlays as not yet drawn.
			if (slots[index].page != page || slots[index].bitmap == null || slots[index].bitmap.isRecycled()) {
				slots[index].bitmap = ResourceLoader.getImageBitmap(assets, page);
				slots[index].page = page;
				slots[index].rendered = false;
			}

			if (ViewerConfig.isCurlMode() && slots != null && slots[index].bitmap != null) {
				// The output is screen-sized, with the page scaled into what remains after an
				// offset margin on each side. A 1920x1080 screen with offsetX 240 and offsetY 0
				// gets a 1440x1080 page.
				bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(slots[index].bitmap, screenWidth - offsetX *2 , screenHeight - offsetY *2, true);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(Color.WHITE);
				canvas.drawBitmap(scaledBitmap, offsetX, offsetY, null);

				PageOverlay.drawHotspots(context, canvas, page, offsetY, offsetX, ScreenScaler.scaleFactor);
				PageOverlay.drawDrawableRects(context, canvas, page, offsetY, offsetX, ScreenScaler.scaleFactor);
				// The copy is taken before the preview layer is drawn, so getSpreadBitmap lacks it
				// while the returned bitmap has it.
				spreadCache = Bitmap.createBitmap(bitmap);
				PageOverlay.drawScaledPage(context, canvas, page, screenWidth - offsetX *2, screenHeight - offsetY *2);

				// If showPage left the view waiting on this page, a RenderTask is posted to the
				// view's thread.
				postRefresh(page);
			} else {
				// Outside curl mode the slot's own bitmap is returned, not a copy.
				bitmap = slots[index].bitmap;
			}
			return bitmap;
		}
	}

	private void postRefresh(final int page) {
		if (imageTarget.pending == true && imageTarget.page == page) {
			imageTarget.target.post(new RenderTask(this, page));
		}
	}

	/**
	 * Draws the page overlays onto the buffered bitmap of the page.
	 */
	final synchronized void refreshSlot(int page) {
		// Outside curl mode nothing happens and rendered stays false.
		if (ViewerConfig.isCurlMode()) {
			// Composes at page size with no offset and scale 1. The old slot bitmap is drawn in
			// first, then recycled and replaced.
			Bitmap bitmap = Bitmap.createBitmap(ScreenScaler.pageWidth, ScreenScaler.pageHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);

			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(slots[page % BUFFER_SIZE].bitmap, 0, 0, null);
			PageOverlay.drawHotspots(context, canvas, page, 0, 0, 1);
			PageOverlay.drawDrawableRects(context, canvas, page, 0, 0, 1);

			slots[page % BUFFER_SIZE].bitmap.recycle();
			slots[page % BUFFER_SIZE].bitmap = bitmap;
			slots[page % BUFFER_SIZE].rendered = true;
		}
	}

	public synchronized void showPage(ImageView target, int page) {
		int index = page % BUFFER_SIZE;

		imageTarget.page = page;
		imageTarget.target = target;

		// Slot not ready: show the placeholder and mark the view pending, so the next renderSpread
		// of this page posts a RenderTask.
		if (slots[index].page != page || slots[index].bitmap == null || slots[index].bitmap.isRecycled()) {
			imageTarget.pending = true;
			imageTarget.target.setImageResource(DrawableIds.pagePlaceholder);
		} else {
			// Ready but overlays not yet drawn: draw them now, on the caller's thread.
			if (slots[index].rendered == false) {
				refreshSlot(page);
			}
			imageTarget.pending = false;
			imageTarget.target.setImageBitmap(slots[index].bitmap);
		}
	}

	public Bitmap getSpreadBitmap() {
		return spreadCache;
	}

	public Bitmap renderThumbnail(boolean withOverlay) {
		// Half size with the overlay, two thirds without: a 1200x900 page becomes 600x450 or
		// 800x600.
		Bitmap main = ResourceLoader.getImageBitmap(assets, currentPage);
		Bitmap scaled = Bitmap.createScaledBitmap(main, withOverlay ? main.getWidth() / 2 : (int) (main.getWidth() / 1.5), withOverlay ? main.getHeight() / 2
			: (int) (main.getHeight() / 1.5), true);

		Canvas canvas = new Canvas(scaled);
		// The source is recycled once the scaled copy exists; the canvas draws onto the copy.
		main.recycle();

		PageOverlay.drawPageBitmap(context, canvas, currentPage);
		if (withOverlay) {
			PageOverlay.drawLoadingIndicator(context, canvas);
		}
		return scaled;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPreviousPage() {
		return previousPageOf(currentPage);
	}

	/**
	 * With spreadMode 2 and left binding, an odd page steps back, so 5 and 4 both give 4; with
	 * right binding, an even page steps back, so 4 gives 3. With spreadMode 1, page % 1 is 0, so
	 * left binding returns the page unchanged and right binding returns page - 1.
	 */
	public int previousPageOf(int page) {
		if (ViewerConfig.isLeftBinding && page % spreadMode > 0) {
			page -= 1;
		}
		return !ViewerConfig.isLeftBinding && page % spreadMode == 0 ? page -= 1 : page;
	}

	/**
	 * Starts from the page after the current one. With spreadMode 2 and current page 4, left
	 * binding gives 5 and right binding gives 4. Together with getPreviousPage, that makes the
	 * pairs (4, 5) and (3, 4).
	 */
	public int getNextPage() {
		return nextPageOf(currentPage + 1);
	}

	public int nextPageOf(int page) {
		if (ViewerConfig.isLeftBinding && page % spreadMode == 0) {
			page -= 1;
		}
		return !ViewerConfig.isLeftBinding && page % spreadMode > 0 ? page -= 1 : page;
	}

	/**
	 * One page per spread: true for the current page. Two pages per spread in landscape: true for
	 * either page of the pair.
	 */
	public boolean isPageVisible(int page) {
		boolean result = false;
		result = (isSingleSpread() && getCurrentPage() == page);
		result |= (isSpreadDouble() && (getPreviousPage() == page || getNextPage() == page));
		return result;
	}

	/**
	 * Portrait uses the whole screen; landscape uses the computed page rectangle.
	 */
	public int getPageWidth() {
		return layoutMode == 1 ? screenWidth : rectWidth;
	}

	public int getPageHeight() {
		return layoutMode == 1 ? screenHeight : rectHeight;
	}

	public int getLayoutMode() {
		return layoutMode;
	}

	public boolean isDoublePage() {
		return layoutMode == 2;
	}

	public boolean isSinglePage() {
		return layoutMode == 1;
	}

	public void setSpreadMode(int spreadMode) {
		// Portrait, or ViewerConfig.orientation 2, forces one page per spread whatever is
		// requested.
		if (layoutMode == 1 || ViewerConfig.orientation == 2) {
			this.spreadMode = 1;
		} else {
			this.spreadMode = spreadMode;
		}
	}

	public int getSpreadMode() {
		// Portrait reports 1 even if toggleSpread has set spreadMode to 2.
		return layoutMode == 1 ? 1 : spreadMode;
	}

	public boolean isSingleSpread() {
		return spreadMode == 1;
	}

	public boolean isSpreadDouble() {
		return layoutMode == 2 && this.spreadMode == 2;
	}

	/**
	 * Flips between 1 and 2 without setSpreadMode's portrait check, then recomputes the page
	 * rectangle.
	 */
	public int toggleSpread() {
		if (spreadMode == 1) {
			spreadMode = 2;
		} else {
			spreadMode = 1;
		}
		layoutRect(screenWidth, screenHeight);
		return spreadMode;
	}

	public void setLocked(boolean value) {
		this.locked = value;
	}

	public boolean isLocked() {
		return this.locked;
	}
}
