/*
 * AsyncTask that fills the shared BitmapCache with one thumbnail on a background thread. Back on
 * the UI thread, it puts the bitmap into the image view only if that view still shows the same
 * page.
 */
package com.taldaro.viewer.thumbnail;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taldaro.viewer.cache.ResourceLoader;

import java.lang.ref.WeakReference;

public class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewRef;
    final ThumbnailBaseAdapter adapter;
    private int position;

    public ThumbnailLoadTask(ThumbnailBaseAdapter adapter, ImageView imageView,
                             int position) {
        this.adapter = adapter;
        imageViewRef = new WeakReference(imageView);
        this.position = position;
    }

    protected int getPosition() {
        return position;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    protected Bitmap loadBitmap(Void... params) {
        // Checks the cache first, so a page already loaded by another task is not read from assets
        // again. The return re-reads the cache instead of using the loaded value.
        if (adapter.bitmapCache.get(position) == null) {
            adapter.bitmapCache.put(position, ResourceLoader.getThumbnailBitmap(adapter.assets, position));
        }

        return adapter.bitmapCache.get(position);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewRef != null && bitmap != null) {
            ImageView imageView = imageViewRef.get();
            // The tag is the page set in ThumbnailAdapter.getView. If the recycled view now shows
            // another page the bitmap is not shown, though it stays cached.
            if (imageView != null && imageView.getTag() != null && imageView.getTag() instanceof Integer) {
                int id = (Integer) imageView.getTag();
                if (id == this.position) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
