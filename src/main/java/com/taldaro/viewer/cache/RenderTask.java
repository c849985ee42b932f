/*
 * Runnable posted to the waiting ImageView. Holding the renderer's lock, it draws overlays into
 * the page's slot, shows that bitmap and clears the pending flag.
 */
package com.taldaro.viewer.cache;

class RenderTask implements Runnable {

    final PageRenderer renderer;
    final int page;

    RenderTask(PageRenderer renderer, int page) {
        this.renderer = renderer;
        this.page = page;
    }

    @Override
    public void run() {
        synchronized (renderer) {
            renderer.refreshSlot(page);
            renderer.imageTarget.target.setImageBitmap(renderer.slots[page % PageRenderer.BUFFER_SIZE].bitmap);
            renderer.imageTarget.pending = false;
        }
    }
}
