/*
 * Saves a screenshot of the current page as a JPEG, then shares it with a subject, the title and
 * an optional page label and footer. In curl mode the page renderer draws a thumbnail; otherwise
 * the given view is saved. Cancelling the loading dialog sets a flag that skips the share, though
 * the image is still saved.
 */
package com.taldaro.viewer.share;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.taldaro.util.IntentUtil;
import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.ViewerConfig;
import com.taldaro.viewer.cache.ImageSaver;
import com.taldaro.viewer.cache.PageRenderer;
import com.taldaro.viewer.res.DimenIds;

public class ExportTask extends AsyncTask<Void, Void, Void> {
  private AnimatedLoadingDialog progressDialog;
  private View view;
  private Context context;
  private String footer;
  /**
   * Written by the dialog's cancel listener and read in onPostExecute; both run on the UI thread.
   */
  boolean cancelled = false;
  /**
   * Passed unchanged to renderThumbnail or saveView.
   */
  private boolean flag = false;

  public ExportTask(Context context, View view) {
    this.context = context;
    this.view = view;
  }

  /**
   * Sets no view; the view is only read when curl mode is off.
   */
  public ExportTask(Context context, boolean flag) {
    this.context = context;
    this.flag = flag;
  }

  /**
   * Returns this so it can be chained before execute().
   */
  public ExportTask setFooter(String footer) {
    this.footer = footer;
    return this;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new AnimatedLoadingDialog(context);
    progressDialog.show();
    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        cancelled = true;
      }
    });
  }

  @Override
  protected Void doInBackground(Void... params) {
      if (ViewerConfig.isCurlMode()) {
          ImageSaver.saveBitmap(PageRenderer.getInstance(context).renderThumbnail(flag),
                  com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG);
      } else {
          ImageSaver.saveView(view, com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG, flag);
      }
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (!cancelled) {
      String subject = context.getString(DimenIds.shareSubject, ViewerConfig.title);
      String html = ViewerConfig.title;
      // Example: current page 10 gives 12; with beginningPageNum 3 the label reads "p9.". No label
      // is added when the result is not above beginningPageNum.
      int page = PageRenderer.getInstance(context).getCurrentPage() + 2;
      if (page > ViewerConfig.beginningPageNum) {
        html += "  p" + (page - ViewerConfig.beginningPageNum) + ".";
      }
      html += "<br/>";
      if (footer != null) {
        html += "<br/><footer><small>" + footer + "</small></footer>";
      }
        IntentUtil.shareImage(context, subject, html, com.taldaro.ViewerConfig.SHARE_SCREENSHOT_JPG);
    }
  }
}
