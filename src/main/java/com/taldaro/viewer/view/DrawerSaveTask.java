/*
 * Saves the owner's drawing off the UI thread while a loading dialog is shown. onPreExecute shows
 * the dialog, resets the pen and disables the tool button. doInBackground calls
 * DrawerView.saveDrawing. onPostExecute dismisses the dialog, schedules the button's re-enable,
 * clears the owner's flag and calls onDrawerReady.
 */
package com.taldaro.viewer.view;

import android.os.AsyncTask;

import com.taldaro.view.AnimatedLoadingDialog;
import com.taldaro.viewer.res.LayoutIds;

public class DrawerSaveTask extends AsyncTask<Void, Void, Void> {
    final DrawerView owner;
    private AnimatedLoadingDialog progressDialog;

    public DrawerSaveTask(DrawerView owner) {
        this.owner = owner;
    }

    /**
     * show progress dialog, cleanup canvas
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new AnimatedLoadingDialog(owner.getContext(), owner.getContext().getResources().getBoolean(LayoutIds.postToolEventAfterDialog));
        progressDialog.show();
        if (owner.penView != null) {
            owner.penView.reset();
        }
        if (owner.toolButton != null) {
            owner.toolButton.setEnabled(false);
        }
    }

    /**
     * save the current drawing
     */
    @Override
    protected Void doInBackground(Void... paramships) {
        owner.saveDrawing();
        return null;
    }

    /**
     * dismiss progress dialog
     */
    @Override
    protected void onPostExecute(Void param1) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (owner.toolButton != null) {
            //re-enable the edit_button after a short delay
            owner.toolButton.postDelayed(new EnableViewRunnable(this), 700L);
        }

        // Clearing the flag here means a later onDetachedFromWindow on the owner does not save
        // again, because that save runs only while the flag is set.
        if (owner.isFlagSet()) {
            owner.clearFlag();
        }
        owner.onDrawerReady();
    }
}
