/*
 * Downloads one recording's MP3 into its page-specific local file, then plays it or asks the user
 * what to do. onPreExecute runs on the UI thread: it resolves the remote URL and local path,
 * prepares the directory, removes any stale file and marks the recording in the static
 * downloadingIds collection. doInBackground streams the bytes and publishes a throttled
 * percentage. onPostExecute turns the result code into playback, a retry dialog or a warning, then
 * unmarks the recording and posts a PageMillis event.
 */
package com.taldaro.viewer.audio;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.taldaro.database.NoteStore;
import com.taldaro.model.ElapsedMillis;
import com.taldaro.model.EndTime;
import com.taldaro.model.EventBus;
import com.taldaro.model.PageMillis;
import com.taldaro.model.PageZoom;
import com.taldaro.sync.ConfirmDialogs;
import com.taldaro.sync.S3Transfer;
import com.taldaro.cachestorage.IoUtils;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.cache.PathUtil;
import com.taldaro.viewer.res.DrawableIds;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AudioDownloadTask extends AsyncTask<Void, Float, Integer> {
  protected static final int TIMEOUT_MS = 120000;
  protected static final int BUFFER_SIZE = 16384;
  protected static final int FAILURE = -1;

  private static final int SUCCESS = 0;
  private static final int CANCELLED = -1;
  private static final int NOT_FOUND = -2;

  /**
   * Also copied into owner.filePath, so the controller and this task refer to the same file.
   */
  String localPath;
  private String url;
  /**
   * Shared by onPreExecute and doInBackground to throttle progress events to one every 200 ms or
   * more.
   */
  private long lastUpdateTime;
  /**
   * Captured on the UI thread before the download starts, so a successful path is stored under the
   * book id that was current when the download began.
   */
  private String baseDir;
  final PlayerController owner;

  public AudioDownloadTask(PlayerController owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected void onProgressUpdate(Float... values) {
    // Only the first value is read; each publishProgress call passes exactly one percentage.
    EventBus.post(new PageZoom(owner.recordingId, values[0]));
  }

  @Override
  protected void onPreExecute() {
    int currentPage = PageRenderer.getInstance(owner.context).getCurrentPage();
    lastUpdateTime = System.currentTimeMillis();
    baseDir = ViewerConfig.bookId;
    url = S3Transfer.getFileUrl(owner.context, owner.recordingId);
    localPath = PathUtil.pagePath(owner.context, currentPage, owner.recordingId, ".mp3");
    owner.filePath = localPath;

    if (!PathUtils.fileExists(ViewerConfig.getRecordingDir())) {
      PathUtils.createDirectory(ViewerConfig.getRecordingDir());
    }

    // Any earlier file at this path is removed so the new download never appends to or mixes with
    // old bytes.
    if (PathUtils.fileExists(localPath)) {
      PathUtils.deleteFile(localPath);
    }

    // The controller may already report this recording as downloading; only otherwise is the id
    // added, which avoids a second entry.
    if (!owner.isDownloading()) {
      PlayerController.downloadingIds.add(owner.recordingId);
    }

    EventBus.post(new EndTime(owner.recordingId));
  }

  @Override
  protected Integer doInBackground(Void... params) {
    BufferedInputStream in = null;
    FileOutputStream out = null;
    try {
      URL url = new URL(this.url);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(TIMEOUT_MS);
      connection.setReadTimeout(TIMEOUT_MS);
      connection.connect();

      // An unknown length comes back as -1, which the default branch treats as failure because the
      // percentage below divides by this value.
      int fileLength = connection.getContentLength();

      switch (connection.getResponseCode()) {
        // A 404 returns before any body is read, so no local file is created.
        case HttpURLConnection.HTTP_NOT_FOUND:
          return NOT_FOUND;
        default:
          if (fileLength <= 0) {
            return FAILURE;
          }
          in = new BufferedInputStream(connection.getInputStream());
          out = new FileOutputStream(localPath);
          byte buffer[] = new byte[BUFFER_SIZE];
          int count;
          int total = 0;
          while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            total += count;

            if (System.currentTimeMillis() - lastUpdateTime > 200) {
              lastUpdateTime = System.currentTimeMillis();
              // Example: 4096 of 16384 bytes gives 4096 * 100 / 16384 = 25.0.
              publishProgress(total * 100.0f / fileLength);
            }
          }
          return count == -1 ? SUCCESS : FAILURE;
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(in);
      IoUtils.closeQuietly(out);
    }
    return FAILURE;
  }

  @Override
  protected void onPostExecute(Integer result) {
    switch (result) {
      case SUCCESS:
        NoteStore.getInstance(owner.context).setRecordPath(baseDir, owner.recordingId, localPath);
        owner.startPlayback();
        break;

      case FAILURE:
        ConfirmDialogs.showTwoButtons(owner.context,
            // Retry the download
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // A new instance is needed because an AsyncTask can execute only once.
                new AudioDownloadTask(owner).execute();
              }
            },
            // Discard the partial file and reset the button
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                if (PathUtils.fileExists(localPath)) {
                  PathUtils.deleteFile(localPath);
                }
                if (owner.playButton != null) {
                  owner.playButton.setImageResource(DrawableIds.iconIdle);
                }
              }
            });
        break;

      case NOT_FOUND:
        ConfirmDialogs.showWarning(owner.context, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            EventBus.post(new ElapsedMillis(owner.recordingId));
          }
        });
        break;
    }

    // Runs after every result, so the recording is no longer marked as downloading once any dialog
    // has been shown.
    if (owner.isDownloading()) {
      PlayerController.downloadingIds.remove(owner.recordingId);
    }

    EventBus.post(new PageMillis(owner.recordingId));
  }
}
