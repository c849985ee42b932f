/*
 * Caches strings as files in a "booster" folder under the external cache path, one file per key,
 * named by the key's hashCode. writeCache overwrites the file, readCache returns its content or
 * null, and readCacheIfFresh first checks how long ago the file was modified. Keys with equal hash
 * codes share one file.
 */
package com.taldaro.util;

import android.content.Context;

import com.taldaro.cachestorage.IoUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.StoragePaths;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache
{
    /**
     * One day is 86,400,000 ms. The week value, 604,800,000 ms, also fits in an int.
     */
    public static final int ONE_DAY_MS = 60 * 60 * 1000 * 24;
    public static final int ONE_WEEK_MS = 60 * 60 * 1000 * 24 * 7;

    public static final int MAGIC_NUMBER = -1875767296;
    public static final boolean ENABLED = true;

    private static final String CACHE_DIR_NAME = "booster" + File.separator;

    public static void writeCache(Context context, String key, String data)
    {
        // Any null argument makes the call do nothing.
        if (context != null && key != null && data != null)
        {
            String cacheDir = StoragePaths.getExternalCachePath(context) + CACHE_DIR_NAME;
            // For the key "abc" the file name is 96354. Negative hash codes give names starting
            // with a minus sign.
            String filePath = cacheDir + key.hashCode();

            BufferedWriter writer = null;
            File file = new File(filePath);

            // The folder must exist before FileWriter can create the file.
            PathUtils.createDirectory(cacheDir);

            try
            {
                // FileWriter without append truncates the file, so each write replaces the
                // previous content.
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(data);
            }
            catch (IOException e)
            {
                // Write failures are only printed, and the caller gets no signal.
                e.printStackTrace();
            }
            finally
            {
                IoUtils.closeQuietly(writer);
            }
        }
    }

    public static String readCache(Context context, String key)
    {
        String data = null;

        if (context != null && key != null)
        {
            String cacheDir = StoragePaths.getExternalCachePath(context) + CACHE_DIR_NAME;
            String filePath = cacheDir + key.hashCode();

            try
            {
                File file = new File(filePath);
                if (file != null && file.exists())
                {
                    // Data stays null when the file is missing or reading throws.
                    data = IoUtils.readString(new FileInputStream(file));
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static String readCacheIfFresh(Context context, String key, long expireIn)
    {
        String data = null;

        if (context != null && key != null)
        {
            String cacheDir = StoragePaths.getExternalCachePath(context) + CACHE_DIR_NAME;
            String filePath = cacheDir + key.hashCode();

            File file = new File(filePath);
            if (file != null && file.exists())
            {
                // Age of the file in milliseconds since its last write.
                long oldestModifiedTime = System.currentTimeMillis() - file.lastModified();
                // The comparison is strict. With expireIn of ONE_DAY_MS, a file written two hours
                // ago (7,200,000 ms) is read, while one exactly a day old is not.
                if (expireIn > oldestModifiedTime)
                {
                    data = readCache(context, key);
                }
            }
        }

        return data;
    }
}
