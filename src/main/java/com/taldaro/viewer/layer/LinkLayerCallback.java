/*
 * Opens the unzipped widget in the LinkLayer at the path the unzip reports when extraction
 * succeeds; a failed unzip is ignored.
 */
package com.taldaro.viewer.layer;

import com.taldaro.util.UnzipCallback;

class LinkLayerCallback implements UnzipCallback {
    final LinkLayer layer;

    LinkLayerCallback(LinkLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onUnzipFinished(boolean success, String path) {
        if (! success) return;

        layer.openWidget(path);
    }
}
