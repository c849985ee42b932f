/*
 * Base grid adapter that maps grid positions to book pages and loads thumbnails off the UI thread.
 * setMode chooses a filter and, for filtered modes, builds a sorted page list that pageAt and
 * getCount then read. loadThumbnail serves cached bitmaps directly and otherwise starts a
 * ThumbnailLoadTask, tracked through a LoadingDrawable so that a recycled view cancels the work
 * for its old page.
 */
package com.taldaro.viewer.thumbnail;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldaro.database.BookmarkDao;
import com.taldaro.database.DrawingDao;
import com.taldaro.database.NoteStore;
import com.taldaro.database.PhotoDao;
import com.taldaro.util.MediaHelper;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.BitmapCache;
import com.taldaro.viewer.res.BoolRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * In MODE_DEFAULT, positions are pages 0..getMaxPage()-1 (the page limit applies). Other modes show a sorted list of page
 * indices built by setMode.
 */
public abstract class ThumbnailBaseAdapter extends BaseAdapter {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_BOOKMARK = 1;
    public static final int MODE_MEMO = 2;
    public static final int MODE_ALL = 3;

    private int mode = MODE_DEFAULT;
    /**
     * Null until setMode chooses a filtered mode. Switching to MODE_DEFAULT leaves the previous
     * list in place but unused.
     */
    private ArrayList<Integer> pageList;
    private boolean includeExtraPages = true;
    BitmapCache bitmapCache;
    AssetManager assets;
    private Resources resources;

    private Context context;

    public ThumbnailBaseAdapter(Context context) {
        bitmapCache = BitmapCache.getInstance(context);
        assets = context.getAssets();
        resources = context.getResources();
        this.context = context;

        includeExtraPages = context.getResources().getBoolean(BoolRes.include_extra_pages);
    }

    public void setMode(int mode) {
        this.mode = mode;

        switch (this.mode) {
            case MODE_BOOKMARK:
                pageList = BookmarkDao.getInstance(context).getPages(ViewerConfig.bookId);
                break;
            case MODE_MEMO:
                pageList = MediaHelper.filterExisting(context, ViewerConfig.bookId, PhotoDao.getInstance(context).getPages(ViewerConfig.bookId));
                break;
            case MODE_ALL:
                pageList = NoteStore.getInstance(context).getPages(ViewerConfig.bookId);
                if (includeExtraPages) {
                    pageList.addAll(DrawingDao.getInstance(context).getPages(ViewerConfig.bookId));
                }
                // drop pages that appear in both lists
                pageList = new ArrayList(new HashSet(pageList));
                break;
        }

        // Sorting makes positions follow page order, so bookmarks [7, 2, 9] become [2, 7, 9]. A
        // null or empty list is left as is.
        if ((pageList != null) && (pageList.size() > 0)) {
            Collections.sort(pageList);
        }
    }

    public int pageAt(int position) {
        // In MODE_DEFAULT a position already is the page. In filtered modes it indexes the sorted
        // list, so with [2, 7, 9] position 1 is page 7.
        int page = position;
        switch (this.mode) {
            case MODE_BOOKMARK:
            case MODE_MEMO:
            case MODE_ALL:
                page = pageList.get(position);
                break;
            default:
                break;
        }
        return page;
    }

    @Override
    public int getCount() {
        int size = ViewerConfig.getMaxPage();
        switch (this.mode) {
            case MODE_BOOKMARK:
            case MODE_MEMO:
            case MODE_ALL:
                size = pageList.size();
                break;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return pageAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The key is whatever number loadThumbnail receives. ThumbnailAdapter passes the page index,
     * so entries are keyed by page.
     */
    protected Bitmap getCachedBitmap(int position) {
        return (bitmapCache != null) ? bitmapCache.get(position) : null;
    }

    protected void loadThumbnail(int position, ImageView imageView, Bitmap stubBitmap) {
        Bitmap cachedBitmap = getCachedBitmap(position);

        if (cachedBitmap == null) {
            // A view recycled from another page may still carry a LoadingDrawable. needsLoad
            // either cancels that task or reports that it already loads this page.
            if (needsLoad(position, imageView)) {
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(this, imageView, position);

                // Setting the drawable before execute lets a later getLoadTask on this view find
                // the task and decide whether to cancel it.
                LoadingDrawable drawable = new LoadingDrawable(resources, stubBitmap, loadTask);
                imageView.setImageDrawable(drawable);
                loadTask.execute();
            }
        } else {
            imageView.setImageBitmap(cachedBitmap);
        }
    }

    protected static boolean needsLoad(int position, ImageView imageView) {
        boolean needsLoad = true;

        ThumbnailLoadTask loadTask = getLoadTask(imageView);
        if (loadTask != null) {
            int oldPosition = loadTask.getPosition();

            // keep a running task only if it already loads this non-zero position
            if (oldPosition == 0 || oldPosition != position) {
                // cancel(true) may interrupt the background load. For example, a view moving from
                // page 4 to page 9 cancels the page-4 task and returns true.
                loadTask.cancel(true);
            } else {
                needsLoad = false;
            }
        }

        return needsLoad;
    }

    protected static ThumbnailLoadTask getLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof LoadingDrawable) {
                LoadingDrawable loadingDrawable = (LoadingDrawable) drawable;
                return loadingDrawable.getTask();
            }
        }

        return null;
    }
}
