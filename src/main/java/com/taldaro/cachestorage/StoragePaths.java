/*
 * Works out where the app keeps content and its HTTP cache. Sources are the Context's external
 * files and cache directories, a package folder on a FAT volume found by parsing the output of the
 * mount command, the second external volume reported by ContextCompat, and an Android/data path on
 * primary external storage. computeHttpCacheSize and getHttpCacheDir give a size and a directory
 * for an HTTP cache. The methods are static and keep no state, so each call repeats its lookup,
 * and every getFatMountPoint call starts a new process.
 */
package com.taldaro.cachestorage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.EnvironmentCompat;

import com.taldaro.LApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StoragePaths {

    /**
     * Type codes understood by getStoragePath.
     */
    public static final int STORAGE_FILES = 0;
    public static final int STORAGE_SD_CARD = 1;
    /**
     * Has the same value as STORAGE_SD_CARD, so getStoragePath treats both the same way.
     */
    public static final int STORAGE_SD_CARD_ALT = 1;
    private static final int MIN_HTTP_CACHE_SIZE = 5 * 1024 * 1024;  // 5 MiB
    private static final int MAX_HTTP_CACHE_SIZE = 50 * 1024 * 1024;  // 50 MiB
    /**
     * Folder name under the internal cache directory, used by getHttpCacheDir.
     */
    private static final String HTTP_CACHE_DIR_NAME = "httpcache";
    ///////////////////////////////////////////////////////////////////////////
    // EXTERNAL STORAGE
    ///////////////////////////////////////////////////////////////////////////
    private static final String EXTERNAL_DATA_PATH_PREFIX =
            File.separator + "Android" + File.separator + "data" + File.separator;
    /**
     * Together with the prefix, getExternalDataPath builds <external
     * storage>/Android/data/<package>/content, which has no trailing separator, unlike the other
     * path getters.
     */
    private static final String CONTENT_DIR_SUFFIX =
            File.separator + "content";

    /**
     * Any type other than STORAGE_FILES, including unknown values, resolves to the package cache
     * path on the FAT mount.
     */
    public static String getStoragePath(int type, Context context) {
        switch (type) {
            case STORAGE_FILES:
                return getExternalFilesPath(context);
            case STORAGE_SD_CARD:
                return getPackageCachePath(context);
            default:
                return getPackageCachePath(context);
        }
    }

    public static String getExternalCachePath(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, and the
        // concatenation then yields "null/".
        return context.getApplicationContext().getExternalCacheDir() + File.separator;
    }

    public static String getExternalFilesPath(Context context) {
        // getExternalFilesDir(null) also returns null when storage is unavailable, giving "null/".
        return context.getApplicationContext().getExternalFilesDir(null) + File.separator;
    }

    /**
     * Built from getFatMountPoint. When that returns null, string concatenation puts the text
     * "null" at the front.
     */
    public static String getPackageCachePath(Context context) {
        return getFatMountPoint() + File.separator  + context.getPackageName() + File.separator;
    }

    /**
     * Runs the "mount" command and skips lines containing "secure" or "asec". It returns the
     * second space-separated field of the first line containing "fat", which also matches "vfat".
     * Returns null when no line matches or the command fails.
     */
    public static String getFatMountPoint() {
        String mountPoint = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs the mount command again on every call, so a caller that needs the value several
            // times pays for several processes.
            inputStream = Runtime.getRuntime().exec("mount").getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines containing these words are skipped even when they also contain fat.
                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;

                if (line.contains("fat")) {
                    // For example, "/dev/block/vold/179:1 /mnt/sdcard vfat rw" gives
                    // "/mnt/sdcard".
                    String[] pieces = line.split(" ");
                    // split never returns null here. The length check guards a line with no space,
                    // which yields a single piece.
                    if (pieces != null && pieces.length > 1) {
                        mountPoint = pieces[1];
                        break;
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // All three are closed whether reading succeeded or threw.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly(bufferedReader);
        }
        return mountPoint;
    }

    /**
     * True only when a FAT mount point was found and that path exists.
     */
    public static boolean isFatMounted() {
        String fatMountPoint = getFatMountPoint();
        if (fatMountPoint != null) {
            File mountPointFile = new File(fatMountPoint);
            return (mountPointFile != null && mountPointFile.exists());
        }
        return false;
    }

    /**
     * Index 1 of getExternalFilesDirs is the second volume. Its entry is null when that volume is
     * unavailable.
     */
    public static boolean isSecondaryStorageMounted() {
        boolean mounted = false;
        // Uses the application instance rather than a Context argument, so LApplication must
        // already have been constructed.
        File[] storageDirs = ContextCompat.getExternalFilesDirs(LApplication.getInstance().getApplicationContext(), null);
        // get 2nd volume
        if (storageDirs.length > 1) {
            File dir = storageDirs[1];
            if (dir != null) {
                String storageState = EnvironmentCompat.getStorageState(dir);
                // Only the exact mounted state counts, so a volume in MEDIA_MOUNTED_READ_ONLY
                // reports false.
                mounted = storageState.equals(Environment.MEDIA_MOUNTED);
            }

        }
        return mounted;
    }

    /**
     * Returns null unless the second volume is mounted; otherwise its path with a trailing
     * separator.
     */
    public static String getSecondaryStoragePath() {
        File[] storageDirs = ContextCompat.getExternalFilesDirs(LApplication.getInstance().getApplicationContext(), null);
        // The directories are queried here and again inside isSecondaryStorageMounted. Index 1 is
        // read only after that check has found the volume mounted.
        return (isSecondaryStorageMounted()) ? storageDirs[1].getAbsolutePath() + File.separator : null;
    }

    public static String getExternalDataPath(Context context) {
        // Uses the primary external storage root, not the Context's own directories.
        return Environment.getExternalStorageDirectory().getPath() + EXTERNAL_DATA_PATH_PREFIX + context.getPackageName() + CONTENT_DIR_SUFFIX;
    }

    /**
     * Block count times block size, divided by 50, then clamped to 5–50 MiB. For example, 16 GiB
     * gives about 328 MiB, capped to 50 MiB, and 200 MiB gives 4 MiB, raised to 5 MiB. If StatFs
     * rejects the path, 5 MiB is used.
     */
    public static long computeHttpCacheSize(File cacheDir) {
        long actualSize = MIN_HTTP_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // getBlockCount is the total number of blocks on the volume, so the size follows the
            // volume's capacity, not its free space.
            long availableBlocks = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            // Both factors are long, so the product does not overflow on large volumes.
            long availableSize = availableBlocks * blockSize;
            actualSize = availableSize / 50;
        } catch (IllegalArgumentException ignored) {
            // no-op
        }
        return Math.max(Math.min(actualSize, MAX_HTTP_CACHE_SIZE), MIN_HTTP_CACHE_SIZE);
    }

    /**
     * Lives under the app's internal cache directory and is created on demand.
     */
    public static File getHttpCacheDir(Context context) {
        Context appContext = context.getApplicationContext();
        File cacheDir = new File(appContext.getCacheDir(), HTTP_CACHE_DIR_NAME);
        if (cacheDir.exists() == false) {
            // Creates missing parent directories too. The same File is returned whether or not
            // creation succeeded.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

}
