/*
 * Re-applies VideoDrmHeader encryption to every book's downloaded video files when the
 * video_drm_enable resource flag is true, showing the loading dialog meanwhile. startCleanup posts
 * a DrmCleanupRunnable, which reads context and progressView back from this object and dismisses
 * the dialog when done.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.taldaro.ViewerConfig;
import com.taldaro.database.DownloadRecord;
import com.taldaro.eplis.launcher.R;
import com.taldaro.view.AnimatedLoadingDialog;

public class DrmCleaner {
    Context context;
    AnimatedLoadingDialog progressView;

    private boolean drmEnabled = false;


    public DrmCleaner(Context context, AnimatedLoadingDialog progressView) {
        this.context = context;
        this.progressView = progressView;
        this.drmEnabled = context.getResources().getBoolean(R.bool.video_drm_enable);
    }

    public void startCleanup() {
        if (drmEnabled) {
            progressView.show();
            // A Handler made with no looper argument binds to the calling thread, so the cleanup
            // runs later on that same thread, after show() has returned.
            new Handler().post(new DrmCleanupRunnable(this));
        }
    }

    /**
     * Returns "<bookPath>/resource", or null when ViewerConfig gives no book path for the record.
     */
    public static String getResourceDir(DownloadRecord downloadInfo) {
        String bookPath = ViewerConfig.getBookPath(downloadInfo);
        return !TextUtils.isEmpty(bookPath) ? String.format("%s/resource", bookPath) : null;
    }
}
