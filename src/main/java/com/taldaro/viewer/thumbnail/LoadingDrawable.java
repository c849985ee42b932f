/*
 * Stub bitmap shown while a thumbnail loads, holding a weak link to the loading task so adapters
 * can find and cancel it. getTask returns null once the task has been collected.
 */
package com.taldaro.viewer.thumbnail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class LoadingDrawable extends BitmapDrawable {
    private final WeakReference<ThumbnailLoadTask> task;

    public LoadingDrawable(Resources resources, Bitmap bitmap, ThumbnailLoadTask task) {
        super(resources, bitmap);
        this.task = new WeakReference(task);
    }

    public ThumbnailLoadTask getTask() {
        return task.get();
    }
}
