/*
 * Copies one bundled asset into a fixed temp.mp4 file in the cache directory while a loading
 * dialog is shown, then dismisses the dialog and shares that file as a video. Both the copy and
 * the share use the same built path.
 */
package com.taldaro.viewer.share;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.ViewerConfig;
import com.taldaro.util.IntentUtil;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.cache.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyTask extends AsyncTask<String, Void, Void> {
  private AnimatedLoadingDialog progressDialog;
  private Context context;

  public AssetCopyTask(Context context) {
    this.context = context;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new AnimatedLoadingDialog(context);
    progressDialog.show();
  }

  @Override
  protected Void doInBackground(String... urls) {
    // Only the first argument is used; it is a path relative to the resource directory.
    String url = urls[0];
    InputStream is = null;
    try {
      is = context.getAssets().open(ResourceLoader.resourceDir + url);
      File file = new File(ViewerConfig.getCacheDir());
      if (!file.exists()) {
        file.mkdirs();
      }
      // The fixed name means each run overwrites the previous copy, because the output stream
      // below truncates the file.
      File tempFile = new File(ViewerConfig.getCacheDir() + "temp.mp4");
      if (!tempFile.exists()) {
        tempFile.createNewFile();
      }
      OutputStream os = new FileOutputStream(tempFile);
      byte[] buffer = new byte[4096];
      while (true) {
        int read = is.read(buffer);
        // A read of -1 marks the end of the asset.
        if (read <= 0) {
          break;
        }
        os.write(buffer, 0, read);
      }
      os.close();
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Runs whether or not the copy threw, since doInBackground only logs the exception.
    IntentUtil.shareVideo(context, ViewerConfig.getCacheDir() + "temp.mp4");
  }
}
