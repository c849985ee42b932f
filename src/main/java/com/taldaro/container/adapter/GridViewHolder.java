/*
 * Holds the views of one grid cell, looked up once when BookGridAdapter inflates the row for a
 * position and reused each time that position is bound again.
 */
package com.taldaro.container.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldaro.downloader.StatusButton;

class GridViewHolder {
    public View rowView;
    public ImageView cover;
    public View statusWrapper;
    public StatusButton downloadButton;
    public TextView statusText;
    public ProgressBar progressBar;
    FrameLayout selectedWrapper;
    ImageView selectedIcon;
    ImageView readIcon;
}
