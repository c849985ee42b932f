/*
 * Process-wide static configuration for the viewer. The static initializer resolves the package
 * name and storage directories once, through LApplication.getInstance(), on the class's first use.
 * Helpers then compose book, thumbnail and download paths from those directories. It also holds
 * three mutable mode flags that every caller shares.
 */
package com.taldaro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taldaro.database.DownloadRecord;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StoragePaths;

import java.io.File;
import java.util.Locale;

public class ViewerConfig {

    /**
     * Fixed file name that buildThumbnailPath appends under each book's thumbnail folder.
     */
    private static final String THUMBNAIL_FILE_NAME = "t_0001.ipf";

    /**
     * getAppMode returns one of these two values.
     */
    public static final int MODE_DEBUG = 100;
    public static final int MODE_RELEASE = 200;

    public static final String PLACEHOLDER_VALUE = "unused";
    public static final String MANUFACTURER_SAMSUNG = "samsung";

    public static final int REQUEST_DOWNLOAD = 30001;
    public static final int REQUEST_UNZIP = 30002;
    public static final int REQUEST_SCREENSHOT = 30003;

    public static final int VIEW_REQUEST_100 = 100;
    public static final int VIEW_REQUEST_101 = 101;

    public static final String BOOK_EXTRA = "book";
    public static final String BOOK_BASE_DIR_EXTRA = "book_base_dir";
    public static final String BOOK_ID_EXTRA = "bid";
    public static final String BLIND_MODE_EXTRA = "blind_mode";
    public static final String VIEWER_TYPE_EXTRA = "viewer_type";

    public static final String START_PAGE_EXTRA = "start_page";
    public static final String MIN_PAGE_EXTRA = "min_page";
    public static final String MAX_PAGE_EXTRA = "max_page";

    /**
     * Values for getStorageDir, which tests only for LOCATION_INTERNAL, so any other number
     * selects the external files directory.
     */
    public static final int LOCATION_INTERNAL = 1;
    public static final int LOCATION_EXTERNAL = 2;

    private static final String PATH_SEPARATOR = "/";
    private static final String packageName;
    private static final String externalFilesDir;
    private static final String externalCacheDir;
    private static final String storageRoot;
    public static final String SHARE_SCREENSHOT_JPG;
    public static final String SHARE_SCREENSHOT_PNG;

    private static boolean blindMode;
    private static boolean nightMode;
    private static boolean zoomEnabled;

    static {
        blindMode = false;
        nightMode = false;
        zoomEnabled = false;

        packageName = LApplication.getInstance().getApplicationContext().getPackageName();
        // Both directory strings end with "/" so that callers can append names directly; if the
        // platform returns null for a directory, string concatenation yields "null/".
        externalFilesDir = LApplication.getInstance().getApplicationContext().getExternalFilesDir(null) + PATH_SEPARATOR;
        externalCacheDir = LApplication.getInstance().getApplicationContext().getExternalCacheDir()  + PATH_SEPARATOR;
        storageRoot = StoragePaths.getSecondaryStoragePath();
        // the download dir is built from externalCacheDir, so it is set up only after it
        SHARE_SCREENSHOT_PNG = ViewerConfig.getDownloadDir() + "share_screenshot.png";
        // Building the PNG path above ran getDownloadDir at class load, which already called
        // PathUtils.createDirectory and createNoMediaDirectory; this JPG path sits directly in the
        // cache directory instead.
        SHARE_SCREENSHOT_JPG = externalCacheDir + "share_screenshot.jpg";
    }

    /**
     * Reads versionName for this app's own package from the package manager, or returns null when
     * the lookup throws NameNotFoundException.
     */
    public static String getVersionName(final Context context) {
        String versionName = null;

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * If FLAG_DEBUGGABLE is set in the application info the result is MODE_DEBUG; any other flag
     * combination gives MODE_RELEASE.
     */
    public static int getAppMode(final Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? MODE_DEBUG : MODE_RELEASE;
    }

    public static boolean isReleaseBuild(final Context context) {
        return getAppMode(context) == MODE_RELEASE;
    }

    /**
     * The three mode flags are static fields that all start false, so a value set anywhere is what
     * every later reader in the process sees until it is set again.
     */
    public static boolean getBlindMode() {
        return blindMode;
    }

    public static void setBlindMode(boolean b) {
        blindMode = b;
    }

    public static boolean getNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean b) {
        nightMode = b;
    }

    public static boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public static void setZoomEnabled(boolean b) {
        zoomEnabled = b;
    }

    public static String getStorageDir(int location) {
        return (location == LOCATION_INTERNAL) ? storageRoot : externalFilesDir;
    }

    public static String getCacheDir() {
        return externalCacheDir;
    }

    /**
     * Each call runs PathUtils.createDirectory on the download folder and createNoMediaDirectory
     * on the cache directory before returning; with a cache of "/x/cache/" the result is
     * "/x/cache/download/".
     */
    public static String getDownloadDir() {
        String dir = (new StringBuilder()).append(getCacheDir()).append("download/").toString();
        PathUtils.createDirectory(dir);
        PathUtils.createNoMediaDirectory(getCacheDir());

        return dir;
    }

    /**
     * A null record yields null instead of a path; otherwise the record's storage, bookId and xml
     * fields go to buildBookPath.
     */
    public static String getBookPath(DownloadRecord bookRecord) {
        return bookRecord != null ? buildBookPath(bookRecord.storage, bookRecord.bookId, bookRecord.xml) : null;
    }

    /**
     * Starts from the storage root chosen by location; xml must be non-null because it is
     * lower-cased before any check.
     */
    public static String buildBookPath(int location, String bookId, String xml) {
        final StringBuilder builder = new StringBuilder(getStorageDir(location));
        // For a zip the book folder is named by the bookId alone, and the extension test ignores
        // case: location 2, bookId "b7" and xml "B7.ZIP" give externalFilesDir + "b7".
        if(xml.toLowerCase(Locale.US).endsWith(".zip")) {
            builder.append(bookId);
        } else {
            String uriHeader = PathUtils.getUriPathBeforeInfo(xml);
            // The containment test ignores case: with bookId "B7", an xml path
            // "/books/b7/main.xml" already contains it, so only the getUriPathBeforeInfo result is
            // appended; "/books/main.xml" instead gives root + "B7/" + that result.
            if(!Uri.parse(xml).getPath().toLowerCase(Locale.US).contains(bookId.toLowerCase(Locale.US))) {
                // add bookID to path if uriPath doesn't include bookID
                builder.append(bookId).append(File.separator);
            }
            builder.append(uriHeader);
        }

        return builder.toString();
    }

    /**
     * Appends "/thumbnail/t_0001.ipf" to the book path, so root + "b7" becomes root +
     * "b7/thumbnail/t_0001.ipf".
     */
    public static String buildThumbnailPath(int location, String bookId, String xml) {
        StringBuilder builder = new StringBuilder(buildBookPath(location, bookId, xml));
        builder.append("/thumbnail/").append(THUMBNAIL_FILE_NAME);

        return builder.toString();
    }
}
