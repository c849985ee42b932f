/*
 * Reports free space on external storage, on the mount point given by StoragePaths and on a
 * secondary path, frees an ImageView's bitmap, and reads the app's heap limit. Each free-space
 * method starts from UNKNOWN_SIZE (-1) and replaces it only when its location can be checked, so
 * callers must test for -1 before comparing sizes. isLargeMemoryDevice compares getMemoryClassMb
 * with a 256 MB threshold.
 */
package com.taldaro.cachestorage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

public class StorageUtils {

	public static final int UNKNOWN_SIZE = -1;
    public static final int LARGE_MEMORY_THRESHOLD_MB = 256;

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	public static long getExternalStorageAvailableBytes() {
		long availableBytes = UNKNOWN_SIZE;

		File externalStorageDir = Environment.getExternalStorageDirectory();
		if(externalStorageDir != null && externalStorageDir.exists()) {
			StatFs statFs = new StatFs(externalStorageDir.getPath());
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();

			// Both factors are longs, so the product does not overflow int range, e.g. 1,000,000
			// blocks of 4096 bytes gives 4,096,000,000 bytes.
			availableBytes = availableBlocks * blockSize;
		}

		return availableBytes;
	}

	/**
	 * Returns UNKNOWN_SIZE unless StoragePaths reports the mount and its directory exists.
	 */
	public static long getCacheAvailableBytes() {
		long availableBytes = UNKNOWN_SIZE;

		if(StoragePaths.isFatMounted()) {
			String fatMountPoint = StoragePaths.getFatMountPoint();
			File fatStorageDir = new File(fatMountPoint);

			if(fatStorageDir != null && fatStorageDir.exists()) {
				StatFs statFs = new StatFs(fatStorageDir.getPath());
				long blockSize = statFs.getBlockSize();
				long availableBlocks = statFs.getAvailableBlocks();

				availableBytes = availableBlocks * blockSize;
			}
		}

		return availableBytes;
	}

	/**
	 * Returns UNKNOWN_SIZE when StoragePaths gives no path.
	 */
	public static long getDataAvailableBytes() {
		long availableBytes = UNKNOWN_SIZE;

		String path = StoragePaths.getSecondaryStoragePath();

		if(!TextUtils.isEmpty(path)) {
			File file = new File(path);
			// getUsableSpace counts only space this app may write and returns 0 for a path that
			// does not exist, so 0 here can also mean the path is missing.
			availableBytes = file.getUsableSpace();
		}

		return availableBytes;
	}

	public static void recycleImage(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();

			// Only bitmap-backed drawables are handled; recycling frees the pixels at once, so the
			// view must not draw this bitmap again until its drawable is replaced.
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

    /**
     * Both classes are in megabytes; with android:largeHeap set in the manifest the larger one is
     * returned, e.g. a device reporting 192 and 512 gives 512 for such an app.
     */
    public static int getMemoryClassMb(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        int flags = context.getApplicationInfo().flags;
        boolean largeHeap = ((flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0);

        int memoryClass = am.getMemoryClass();

        if(largeHeap) {
            memoryClass = am.getLargeMemoryClass();
        }

        return memoryClass;
    }

    public static boolean isLargeMemoryDevice(Context context) {
        return (StorageUtils.getMemoryClassMb(context) >= LARGE_MEMORY_THRESHOLD_MB);
    }
}
