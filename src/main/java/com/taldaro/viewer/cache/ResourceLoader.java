package com.taldaro.viewer.cache;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.taldaro.cachestorage.IoUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.crypto.FileConstants;
import com.taldaro.crypto.PortfolioMarker;
import com.taldaro.viewer.ViewerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

	private static final String CONTENT_DIR = "content";
	private static final String THUMBNAIL_DIR = "thumbnail"; 
	private static final String IMAGE_DIR = "img";
	
	private static final String RESOURCE_DIR = "resource";
	private static final String SUBTITLE_DIR = "subtitle";
	private static final String WIDGET_DIR = "widget";
	private static final String ANSWER_DIR = "answer";
	
	private static final String BUTTONS_DIR = "buttons";
	private static final String WEATHER_DIR = "weather";
	
	public static String basePath;
	private static String thumbnailDir;
	private static String imageDir;

	public static String subtitleDir;
	public static String widgetDir;
	public static String resourceDir;
	private static String answerDir;
	private static String buttonsDir;
	
	public static final String BUTTONS_PATH = BUTTONS_DIR + File.separator;
	public static final String WEATHER_PATH = WEATHER_DIR + File.separator;
	public static final String QUIZ_PATH = BUTTONS_PATH + "quiz" + File.separator;
	
	private static String[] thumbnailNames;
	private static String[] imageNames;
	
	private static BitmapFactory.Options decodeOptions;
	
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALT = 1;
	public static final int TYPE_EXTENDED = 3;
	
	/**
	 * Must run before PageInfo.load and any getter here. The value passed to setCurrentVersion is
	 * later the number of header bytes skipped in getImageBitmap: 10 for mode 1001
	 * (PortfolioMarker.MARKER.length) and 22 for the other modes.
	 */
	public static void initPaths() {
		switch (ViewerConfig.bookMode) {
		case 1000:
			basePath = CONTENT_DIR + File.separator;
			FileConstants.setCurrentVersion(22);
			break;
		
		case 1001:
			basePath = ViewerConfig.bookPath + File.separator;
			FileConstants.setCurrentVersion(PortfolioMarker.MARKER.length);
			break;
		
		case 1002:
			basePath = ViewerConfig.bookPath + File.separator;
			FileConstants.setCurrentVersion(22);
			break;
			
		case 1003:
			basePath = ViewerConfig.bookPath + File.separator;
			FileConstants.setCurrentVersion(22);
			break;
		}
		
		// These two directories have no trailing separator; the five below do.
		thumbnailDir = basePath + THUMBNAIL_DIR;
		imageDir = basePath + IMAGE_DIR;
		
		resourceDir = basePath + RESOURCE_DIR + File.separator;
		subtitleDir = basePath + SUBTITLE_DIR + File.separator;
		widgetDir = basePath + WIDGET_DIR + File.separator;
		
		answerDir = basePath + ANSWER_DIR + File.separator;
		buttonsDir = basePath + BUTTONS_DIR + File.separator;
	}
	
	/**
	 * Mode 1000 reads from the app's assets, and all other modes read from the file system.
	 * Returns null when the file is missing or cannot be opened. The caller closes the stream.
	 */
	private static InputStream openAsset(AssetManager assets, String file) {
		InputStream is = null;
		try {
			if (ViewerConfig.bookMode == 1000) {
				is = assets.open(file);
			} else {
				File inputFile = new File(file);
				
				if (inputFile != null && inputFile.exists()) {
					is = new FileInputStream(inputFile);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return is;
	}
	
	private static InputStream openInput(Context context, String file) {
		InputStream is = null;
		try {
			if (ViewerConfig.bookMode == 1000) {
				is = context.getAssets().open(file);
			} else {
				File inputFile = new File(file);
				
				if (inputFile != null && inputFile.exists()) {
					is = new FileInputStream(inputFile);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return is;
	}
	
	/**
	 * Clears the cached list so it is listed again, then sets totalPage to the new count.
	 */
	public static void refreshThumbnails(Context context) {
		thumbnailNames = null;
		ViewerConfig.totalPage = getThumbnailNames(context).length;
	}
	
	public static String[] getThumbnailNames(Context context) {
		if (thumbnailNames == null) {
			if(ViewerConfig.bookMode == 1000) {
				thumbnailNames = PathUtils.listAssets(context, thumbnailDir);
			} else {
				thumbnailNames = PathUtils.listFilesWithPath(thumbnailDir);
			}
			
			// If the thumbnails cannot be listed, the calling activity is finished.
			if (thumbnailNames == null && context != null && context instanceof Activity) {
				((Activity) context).finish();
			}
		}
		
		return thumbnailNames;
	}
	
	public static String getThumbnailName(int pageNo) {
		String thumbnail = null;
		
		// Returns null when the list is not loaded or pageNo is past its end.
		if (thumbnailNames != null && thumbnailNames.length > pageNo) {
			thumbnail = thumbnailNames[pageNo];
		}
		
		return thumbnail;
	}
	
	/**
	 * Uses thumbnailNames as already cached, so getThumbnailNames must have run first.
	 */
	public static Drawable getThumbnailDrawable(AssetManager assets, int pageNo) {
		Drawable thumbnail = null;
		
		if (pageNo >= 0) {
			InputStream thumbnailStream = openAsset(assets, thumbnailNames[pageNo]);
			thumbnail = Drawable.createFromStream(thumbnailStream, null);
			IoUtils.closeQuietly(thumbnailStream);
		}
		
		return thumbnail;
	}
	
	public static Bitmap getThumbnailBitmap(AssetManager assets, int pageNo) {
		Bitmap thumbnail = null;
		
		if (pageNo >= 0) {
			Drawable drawable = getThumbnailDrawable(assets, pageNo);
			
			// Returns null unless the decoded drawable is a BitmapDrawable.
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				if (bitmapDrawable != null) {
					thumbnail = bitmapDrawable.getBitmap();
				}
			}
		}
		
		return thumbnail;
	}
	
	public static void refreshImages(Context context) {
		imageNames = null;
		ViewerConfig.totalPage = getImageNames(context).length;
	}
	
	public static String[] getImageNames(Context context) {
		if (imageNames == null) {
			if(ViewerConfig.bookMode == 1000) {
				imageNames = PathUtils.listAssets(context, imageDir);
			} else {
				imageNames = PathUtils.listFilesWithPath(imageDir);
			}
		}
		
		return imageNames;
	}
	
	public static String getImageName(Context context, int pageNo) {
		if (imageNames == null) {
			imageNames = getImageNames(context);
		}
		
		return imageNames[pageNo];
	}
	
	/**
	 * A memory class above 256 MB gets ARGB_8888 at 4 bytes per pixel; otherwise RGB_565 at 2. A
	 * 1000x1500 page then takes about 6 MB or 3 MB respectively. These options apply only to the
	 * file branch of getImageBitmap.
	 */
	public static void initDecodeOptions(Context context) {
		decodeOptions = new BitmapFactory.Options();
		
		if (StorageUtils.getMemoryClassMb(context) > 256) {
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} else {
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
	}
	
	@SuppressWarnings("resource")
	public static Bitmap getImageBitmap(AssetManager assets, int index) {
		Bitmap image = null;
		
		try {
			if(ViewerConfig.bookMode == 1000) {
				InputStream imageStream = assets.open(imageNames[index]);
				byte[] bytes = IoUtils.readBytes(imageStream);
				
				// the image data starts after a header of getCurrentVersion() bytes
				image = BitmapFactory.decodeByteArray(bytes, FileConstants.getCurrentVersion(), bytes.length - FileConstants.getCurrentVersion());
				imageStream.close();
			} else {
				FileInputStream imageStream = new FileInputStream(imageNames[index]);
				// The same header as in the asset branch is skipped. For example, with 22 header
				// bytes, a 1000-byte file decodes from byte 22 for 978 bytes.
				imageStream.skip(FileConstants.getCurrentVersion());
				image = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
				imageStream.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	
	/**
	 * Always read from the app's assets, whatever the book mode, and scaled to exactly width by
	 * height.
	 */
	public static Bitmap getButtonBitmap(Context context, String filename, int width, int height) {
		Bitmap bitmap = null;
		
		if (filename != null && width > 0 && height > 0) {
			try {
				Bitmap original = BitmapFactory.decodeStream(context.getAssets().open(BUTTONS_PATH + filename));
				bitmap = Bitmap.createScaledBitmap(original, width, height, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}
	
	public static Bitmap getWidgetBitmap(Context context, String filename, int width, int height) {
		Bitmap bitmap = null;
		
		if (filename != null && width > 0 && height > 0) {
			String ext = ".png";
			
			// The book's own buttons folder is used: ".ipf" files in mode 1001, ".png" otherwise.
			// Returns null if the file is missing.
			if(ViewerConfig.bookMode == 1001) {
				ext = ".ipf";
			}
			
			InputStream inputStream = openInput(context, buttonsDir + filename + ext);
			
			if (inputStream != null) {
				Bitmap original = BitmapFactory.decodeStream(inputStream);
				bitmap = Bitmap.createScaledBitmap(original, width, height, true);
			}
		}
		
		return bitmap;
	}
	
	public static Bitmap getResourceBitmap(Context context, String filename) {
		// In mode 1001, names on disk are the package file names.
		if(ViewerConfig.bookMode == 1001) {
			filename = PathUtils.getPackageFileName(filename);
		}
		
		InputStream inputStream = openInput(context, resourceDir + filename);
		
		Bitmap original = BitmapFactory.decodeStream(inputStream);
		IoUtils.closeQuietly(inputStream);
		
		return original;
	}
	
	public static Bitmap getAnswerBitmap(Context context, String filename) {
		if(ViewerConfig.bookMode == 1001) {
			filename = PathUtils.getPackageFileName(filename);
		}
		
		InputStream inputStream = openInput(context, answerDir + filename);
		
		Bitmap original = BitmapFactory.decodeStream(inputStream);
		IoUtils.closeQuietly(inputStream);
		
		return original;
	}
	
	public static Drawable getQuizDrawable(Context context, String filename) {
		Drawable drawable = null;
		
		try {
			InputStream imageStream = context.getAssets().open(QUIZ_PATH + filename);
			drawable = Drawable.createFromStream(imageStream, null);
			IoUtils.closeQuietly(imageStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return drawable;
	}
	
	/**
	 * Maps a media type to its folder and file prefix, e.g. "audio" gives "sound/sound_". Any
	 * other type gives "page/page_".
	 */
	public static String getMediaFolder(String type) {
		String folderName = "page" + File.separator + "page_";
		
		if ("audio".equals(type)) {
			folderName = "sound" + File.separator + "sound_";
		} else if ("video".equals(type)) {
			folderName = "video" + File.separator + "video_";
		} else if ("image".equals(type)) {
			folderName = "image" + File.separator + "image_";
		} else if ("map".equals(type)) {
			folderName = "map" + File.separator + "map_";
		} else if ("web".equals(type)) {
			folderName = "link" + File.separator + "link_";
		}
		
		return folderName;
	}
}
