/*
 * Base adapter for cover grids: it keeps one static cover cache shared by every instance, loads
 * covers from that cache, from local files or by background download, and unpacks downloaded books
 * on a new thread. Subclasses call loadCover first and fall back to getDefaultCover plus
 * loadCoverAsync, whose CoverLoadCallback stores the downloaded bitmap back into the cache.
 * unpackAsync hands the record to UnpackTask, which calls unpack and records the resulting status.
 */
package com.taldaro.container.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldaro.LApplication;
import com.taldaro.ViewerConfig;
import com.taldaro.container.resources.Drawables;
import com.taldaro.crypto.AzureSasSigner;
import com.taldaro.database.DownloadRecord;
import com.taldaro.util.ZipExtractor;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.imageloading.BitmapDownloadTask;

import java.io.File;

public abstract class CoverAdapter extends BaseAdapter {

    /**
     * Cache key for the placeholder cover, kept alongside covers stored by book id.
     */
    private static final String defaultKey = "default";
    /**
     * LruCache counts one unit per entry by default, so this limits the number of bitmaps, default
     * cover included.
     */
    private static final int maxCacheSize = 50; // 50 covers
    static LruCache<String, Bitmap> bitmapCache;
    Context context;

    /**
     * Creates the cache on first construction only; later adapters reuse the same cache and its
     * contents.
     */
    private static void initCache(Context context) {
        if (bitmapCache == null) {
            synchronized (CoverAdapter.class) {
                bitmapCache = new LruCache<>(maxCacheSize);
                loadDefaultCover(context);
            }
        }
    }

    /**
     * The resource must be a bitmap drawable, since it is cast to BitmapDrawable.
     */
    private static void loadDefaultCover(Context context) {
        Bitmap bitmap =
                ((BitmapDrawable) context.getResources().getDrawable(Drawables.defaultCover))
                        .getBitmap();
        bitmapCache.put(CoverAdapter.defaultKey, bitmap);
    }


    public CoverAdapter(Context context) {
        this.context = context;
        initCache(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

    /**
     * False when the view or its tag is null; otherwise compares the tag to the string by equals.
     */
    public boolean matchesTag(String tag, View aView) {
        return aView != null
                && aView.getTag() != null
                && aView.getTag().equals(tag);
    }

    protected void unpackAsync(DownloadRecord item) {
        new Thread(new UnpackTask(this, item)).start();
    }

    /**
     * The archive is named after the file in the record's xml path and is extracted into the
     * book's own storage folder; the boolean result decides the status UnpackTask records.
     */
    boolean unpack(DownloadRecord item) {
        String base = ViewerConfig.getStorageDir(item.storage) + item.bookId + "/";
        String zipPath = base + PathUtils.getFileName(item.xml);
        return new ZipExtractor(context,
                item.bookId,
                zipPath,
                base,
                item.type
        ).extract();
    }

    /**
     * The default cover can be evicted like any other entry, so it is reloaded on a miss.
     */
    protected Bitmap getDefaultCover() {
        Bitmap cover = bitmapCache.get(defaultKey);
        if (cover == null) {
            loadDefaultCover(context);
            cover = bitmapCache.get(defaultKey);
        }
        return cover;
    }

    /**
     * Looks in the cache by book id, then decodes a local file from bookCover or the built
     * thumbnail path; only successful decodes are cached, and null means the caller should load it
     * asynchronously.
     */
    protected Bitmap loadCover(DownloadRecord item) {
        Bitmap coverBitmap = bitmapCache.get(item.bookId);
        if (coverBitmap == null) {
            //otherwise, try to find it in local filesystem
            String bookCover = TextUtils.isEmpty(item.bookCover) ?
                    ViewerConfig.buildThumbnailPath(item.storage, item.bookId, item.xml)
                    : item.bookCover;
            File coverFile = new File(bookCover);
            if (coverFile != null && coverFile.exists()) {
                coverBitmap = BitmapFactory.decodeFile(bookCover);
                if (coverBitmap != null) {
                    bitmapCache.put(item.bookId, coverBitmap);
                }
            }
        }
        return coverBitmap;
    }

    protected static String coverPath(DownloadRecord item) {
        return TextUtils.isEmpty(item.bookCover) ?
                thumbnailPath(item.bookId, item.xml)
                : item.bookCover;
    }

    /**
     * Points at the first thumbnail, with its extension replaced by .png, in the thumbnail folder
     * beside the xml path.
     */
    protected static String thumbnailPath(String bookId, String xml) {
        final String thumbFile = "t_0001.ipf";
        String path = PathUtils.getPathBeforeInfo(xml)
                + "/" + "thumbnail" + "/" + PathUtils.replaceExtension(thumbFile, ".png");
        // remote storage paths need a signed URL
        if(path != null && path.contains("books.storage.example")) {
            // Paths on that storage host are turned into a signed URL and then into a CDN URL
            // before loading.
            String sasUrl = AzureSasSigner.buildSasUrl(LApplication.getContext(), path);
            path = AzureSasSigner.toCdnUrl(sasUrl);
        }
        return path;
    }


    /**
     * Variant that rewrites the path through NetworkUtils and never rounds the image.
     */
    protected void bindCover(ImageView imageView, String bookId, String coverPath) {
        loadCoverAsync(imageView, false, bookId, NetworkUtils.rewriteBlobUrl(coverPath));
    }

    /**
     * The task runs in the background; the callback sets the image and fills the cache under
     * bookId.
     */
    protected void loadCoverAsync(ImageView imageView, boolean circular, String bookId, String coverPath) {
        BitmapDownloadTask bookCoverTask = new BitmapDownloadTask(coverPath);
        bookCoverTask.setCallback(new CoverLoadCallback(this, imageView, circular, bookId));
        bookCoverTask.execute();
    }
}
