/*
 * Background job started by RenderHandler. doInBackground renders the requested page through the
 * handler's PageRenderer. onPostExecute then passes the page number and bitmap to each
 * PageReadyListener, unless the handler was stopped or released.
 */
package com.taldaro.viewer.cache;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class PageLoadTask extends AsyncTask {
    final RenderHandler handler;

    PageLoadTask(RenderHandler handler) {
        super();
        this.handler = handler;
    }

    private Bitmap bitmap;
    private int page;

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadPage((Integer[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverPage((Void) result);
    }

    protected Void loadPage(Integer... params) {
        // Only the first parameter is used. Page and bitmap are kept in fields because the result
        // is null.
        page = params[0];
        bitmap = handler.renderer.renderSpread(page);
        return null;
    }

    protected void deliverPage(Void result) {
        super.onPostExecute(result);
        if (handler.readyListeners != null && !handler.stopped) {
            for (PageReadyListener listener : handler.readyListeners) {
                listener.onPageReady(page, bitmap);
            }
        }
    }
}
